/*
 * Shows a PDF in a PDFView. If the intent carries a "url" extra, that file is downloaded directly;
 * otherwise Presenter fetches the contract URL for the "orderId" extra and downloads that.
 * Presenter writes results into the shared Data and posts to the main thread, which calls
 * onRefreshView. onRefreshView turns Data into a toast, the loading dialog, a download request or
 * the rendered file.
 */
package com.ralteno.huolicard.ui.activity.pdf;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;

public class PdfActivity extends RefreshActivity {
    private Data mData;
    private Presenter mPresenter;
    private PDFView mPDFView;
    private String mUrl;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_pdf);

        // Initialised here, before initView can call Presenter.downloadFile, which uses
        // OkHttpUtils.
        OkHttpUtils.init(getApplication());

        // Data is created here and shared with Presenter, so initView can already read the title.
        mPresenter = new Presenter(this, mData = new Data());

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");

        mData.setTitle(intent.getStringExtra("title"));
        mData.setOrderId(intent.getStringExtra("orderId"));

    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(mData.getTitle());
        mPDFView = (PDFView) findViewById(R.id.pdfView);

        if (!TextUtils.isEmpty(mUrl)) {
            String fileDir = getExternalCacheDir() + "/temp";
            // The name keeps its leading separator, e.g. ".../docs/a.pdf" gives "/a.pdf".
            // downloadFile then joins it as "<cache>/temp" + "/" + "/a.pdf".
            String fileName = mUrl.substring(mUrl.lastIndexOf(File.separator));
            mPresenter.downloadFile(mUrl, fileDir, fileName);
        } else {
            mPresenter.getAgreement(mData.getOrderId());
        }


    }


    @Override
    public void onRefreshView() {
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            // Cleared so that a later refresh for another reason does not show the same toast
            // again.
            mData.setToastStr(null);
        }

        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        if (mData.isGetPdfPath()) {
            // Reset before downloading, so the refreshes caused by the download itself do not
            // start it again.
            mData.setGetPdfPath(false);
            String url = mData.getPdfPath();
            if (!TextUtils.isEmpty(url)) {
                String fileDir = getExternalCacheDir() + "/temp";
                String fileName = url.substring(url.lastIndexOf(File.separator), url.length());
                mPresenter.downloadFile(url, fileDir, fileName);
            }
        }

        if (mData.isDownloadSuccess()) {
            // Reset first, then the file recorded by downloadFile is rendered from page 0.
            mData.setDownloadSuccess(false);
            mPDFView.fromFile(new File(mData.getFilePath()))
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableSwipe(true).load();
        }

    }

    @Override
    public void permissionResultSuccess(int type) {
        if (type == 0) {
            // For result type 0, requests WRITE_EXTERNAL_STORAGE under type 1. The contract is
            // fetched again only when this call returns true.
            boolean permission = getPermissionUtil().requestPermission(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission) {
                mPresenter.getAgreement(mData.getOrderId());
            }
        }
    }

    @Override
    public void permissionResultFailure(int type) {

    }
}
