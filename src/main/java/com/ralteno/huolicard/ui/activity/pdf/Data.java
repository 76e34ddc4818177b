/*
 * Mutable state shared by PdfActivity and Presenter. Presenter writes loading, paths, flags and
 * toast text, then triggers a refresh. PdfActivity reads the state on each refresh and resets the
 * one-shot fields after acting on them.
 */
package com.ralteno.huolicard.ui.activity.pdf;

public class Data {
    private boolean isShowLoading = false;
    /**
     * One-shot flag: set on each successful contract response and cleared by PdfActivity before it
     * starts the download.
     */
    private boolean isGetPdfPath = false;
    private String mTitle;
    private String mPdfPath;
    private String mOrderId;
    /**
     * Shown once by PdfActivity and then set back to null.
     */
    private String mToastStr;
    /**
     * One-shot flag: set when a download finishes, then cleared by PdfActivity before it renders
     * the file.
     */
    private boolean isDownloadSuccess = false;
    /**
     * Full destination path, set by downloadFile before the request is sent.
     */
    private String mFilePath;

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public boolean isDownloadSuccess() {
        return isDownloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public boolean isGetPdfPath() {
        return isGetPdfPath;
    }

    public void setGetPdfPath(boolean getPdfPath) {
        isGetPdfPath = getPdfPath;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getPdfPath() {
        return mPdfPath;
    }

    public void setPdfPath(String pdfPath) {
        mPdfPath = pdfPath;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
