/*
 * Runs the feedback form. The user picks one of four types, types the text, edits a prefilled
 * contact and attaches up to four images before submitting. Type taps, text edits and submit go to
 * Presenter, which shares a Data object with this activity, and onRefreshView then draws whatever
 * Data holds. Images take a separate path: the gallery pick is read as a bitmap, compressed to
 * JPEG, Base64-encoded and uploaded, and the URL in the reply is added to urls. A delete posts a
 * URL and removes the reply's value from urls. Each change to urls rebuilds the tile row.
 */
package com.ralteno.huolicard.ui.activity.feedback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.view.FeedbackTypeView;
import com.ralteno.huolicard.widget.CommonDialog;
import com.ralteno.huolicard.widget.ImageUploadLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends RefreshActivity implements ImageUploadLayout.OnActionListener {

    /**
     * Both are created in initViewContainer; the text watcher and onRefreshView rely on them being
     * set.
     */
    private Data        mData;
    private Presenter   mPresenter;
    private FeedbackTypeView  mBorrowView;
    private FeedbackTypeView  mRepayView;
    private FeedbackTypeView  mTestView;
    private FeedbackTypeView  mOtherView;
    private TextView    mCharNumView;
    private EditText    mContactEditText;
    private EditText    mContentEditText;
    private LinearLayout llImage;
    /**
     * URLs of uploaded images, in tile order. Once it holds four, refreshImageUploadLayout offers
     * no add tile. The list itself is passed to Presenter.submit.
     */
    private List<String>  urls = new ArrayList<>();

    // 展示所有的图片
    private void refreshImageUploadLayout() {
        // The row is rebuilt from scratch each time, so the tiles always match urls. With two URLs
        // it holds three tiles, two showing images and one empty, and every tile after the first
        // gets a dp_6 left margin. With four URLs no empty tile is added.
        llImage.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageUploadLayout uploadLayout = new ImageUploadLayout(this);
            uploadLayout.setListener(this);
            uploadLayout.setUrl(urls.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_64), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0, 0);
            }
            llImage.addView(uploadLayout, params);
        }
        //判断是否还能添加
        if (urls.size() < 4) {
            // Tile with no URL set; as with the tiles above, its callbacks come back to onUpload
            // and onDel here.
            ImageUploadLayout uploadLayout = new ImageUploadLayout(this);
            uploadLayout.setListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_64), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (urls.size() != 0) {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0, 0);
            }
            llImage.addView(uploadLayout, params);
        }
    }

    // 点击图片上传回调
    @Override
    public void onUpload() {
        // Without read access the picker is not opened. The permission request uses code 1, and
        // onRequestPermissionsResult opens the same picker once access is granted.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            startActivityForResult(intent, 1);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
        }

    }

    // 图片删除回调
    @Override
    public void onDel(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("imgUrl", url);
        onPostHttp(HttpConstants.RequestCode.IMAGE_DEL, map);
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as happens when the request is interrupted, opens nothing. Only
        // the first entry is checked because only one permission is requested.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public <T> void onResponse(int requestCode, T responseT) {
        super.onResponse(requestCode, responseT);
        if (requestCode == HttpConstants.RequestCode.IMAGE_DEL) {
            showToast(getString(R.string.del_success));
            // The delete reply is compared with the stored URLs by equals. If it matches none,
            // urls is unchanged, but the row is still rebuilt.
            if (urls.contains(responseT)) {
                urls.remove(responseT);
            }
            refreshImageUploadLayout();
            return;
        }
        if (requestCode == HttpConstants.RequestCode.IMAGE_UPLOAD_64) {
            showToast(getString(R.string.upload_success));
            // The upload reply is taken as the new image's URL string.
            urls.add((String) responseT);
            refreshImageUploadLayout();
            return;
        }
    }

    // 图片上传，选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick uploads nothing.
        if (RESULT_OK == resultCode) {
            // A failure while reading or encoding uploads nothing, and the user is told so.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 80. The bytes are sent Base64-encoded with Base64.DEFAULT, which
                // inserts line breaks into long output.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] bytes = baos.toByteArray();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("picture", Base64.encodeToString(bytes, Base64.DEFAULT));
                map.put("dir", "1");
                onPostHttp(HttpConstants.RequestCode.IMAGE_UPLOAD_64, map);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片读取失败");
            }
        }
    }

    // 点击右上角，跳转到投诉列表页面
    @Override
    protected void onClickRight() {
        super.onClickRight();
        startActivity(new Intent(this, MyComplainActivity.class));
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.action_bar_status_bar).setVisibility(View.GONE);
        mData = new Data();
        // Presenter gets the same Data instance this activity reads, which is how its changes
        // reach onRefreshView.
        mPresenter = new Presenter(this, mData);

        CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnCommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCommonDialogClick(String s) {
            }
        });
        // A type-14 dialog with empty callbacks is shown each time this screen builds its view.
        dialog.setType(14);
        dialog.show();
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.feedback_title));
        setRightText(getString(R.string.feedback_mine));
        // tvRight comes from the base action bar; the null check stops the colour change from
        // failing when it is absent.
        if (tvRight != null) {
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_2A86F2));
        }
        mBorrowView = (FeedbackTypeView) findViewById(R.id.btn_type_borrow);
        mRepayView = (FeedbackTypeView) findViewById(R.id.btn_type_repay);
        mTestView = (FeedbackTypeView) findViewById(R.id.btn_type_test);
        mOtherView = (FeedbackTypeView) findViewById(R.id.btn_type_other);
        llImage = (LinearLayout) findViewById(R.id.activity_feedback_image_layout);

        // 展示所有图片
        refreshImageUploadLayout();

        mBorrowView.setOnClickListener(this);
        mRepayView.setOnClickListener(this);
        mTestView.setOnClickListener(this);
        mOtherView.setOnClickListener(this);
        // Submit is wired through an OnViewDelayClickListener built around this activity, while
        // the type buttons register this directly.
        findViewById(R.id.btn_submit).setOnClickListener(new OnViewDelayClickListener(this));

        mContentEditText = (EditText) findViewById(R.id.input_content);
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the full current text to Presenter. The count shown on screen
                // comes back through Data in onRefreshView.
                mPresenter.editFeedBackText(s.toString());
            }
        });
        mCharNumView = (TextView) findViewById(R.id.char_number);
        mContactEditText = (EditText) findViewById(R.id.input_contact);
        // The contact field is prefilled with the signed-in user's phone. With no user it stays
        // empty for manual entry.
        if (Global.getCurrentUserInfo() != null) {
            mContactEditText.setText(Global.getCurrentUserInfo().getPhoneNormal());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_type_borrow:
            case R.id.btn_type_repay:
            case R.id.btn_type_test:
            case R.id.btn_type_other:
                // Each type button's tag must hold an integer string. For example, a tag of "3"
                // selects index 3, which resetTypeBtn maps to mTestView; a non-numeric tag makes
                // parseInt throw.
                String tag = String.valueOf(view.getTag());
                mPresenter.resetTypeBtnState(Integer.parseInt(tag));
                break;
            case R.id.btn_submit:
                // Contact and content are read from the fields at submit time, and the selected
                // index is read from Data.
                mPresenter.submit(mContentEditText.getText().toString(), mContactEditText.getText().toString(), mData.getSelectIndex(), urls);
                break;
        }
    }

    @Override
    public void onRefreshView() {
        // The loading dialog follows Data's flag on every refresh.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        int charNum = mData.getFeedBackText().length();
        charNum = charNum <= 0 ? 0 : charNum;
        mCharNumView.setText(String.valueOf(charNum));
        resetTypeBtn(mData.getSelectIndex());
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            // Cleared once shown, so the next refresh does not repeat the toast.
            mData.setToastStr(null);
        }
        // A successful submit reports RESULT_OK to the caller and closes the screen.
        if (mData.isPushSuccess()) {
            showToast("提交成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Exactly one button is selected for indexes 1 to 4; any other index deselects all four.
     */
    private void resetTypeBtn(int selectIndex) {
        mBorrowView.setSelected(selectIndex == 1);
        mRepayView.setSelected(selectIndex == 2);
        mTestView.setSelected(selectIndex == 3);
        mOtherView.setSelected(selectIndex == 4);
    }
}
