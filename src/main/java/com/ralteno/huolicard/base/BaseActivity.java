package com.ralteno.huolicard.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.BindCardDto;
import com.ralteno.huolicard.bean.MallTypeTreeDto;
import com.ralteno.huolicard.bean.ProductStatusCheckDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.RequestUrls;
import com.ralteno.huolicard.util.UIUtils;
import com.ralteno.huolicard.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.waterelephant.lib.utils.LibGsonUtil;

/**
 * Base of every screen: the action bar of the layout, requests by id with the reply on the main
 * thread, the loading spinner, toasts, the common dialogs, page tracking and permissions.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replies that reach onResponse already parsed, by request id. Every other reply arrives as
     * its text.
     */
    private static final SparseArray<Class<?>> PARSED_REPLIES = new SparseArray<>();

    static {
        PARSED_REPLIES.put(HttpConstants.RequestCode.GET_MALL_TREE, MallTypeTreeDto.class);
        PARSED_REPLIES.put(HttpConstants.RequestCode.GET_MALL_GET_BIND_CARDS, BindCardDto[].class);
        PARSED_REPLIES.put(HttpConstants.RequestCode.CHECK_BILL_STATUS, ProductStatusCheckDto.class);
    }

    /**
     * The action bar's right text, or null when the layout has no bar.
     */
    protected TextView tvRight;
    private TextView tvTitle;
    private View vLeft;

    /**
     * Page tracking: the page's name and class, and when it was entered.
     */
    protected String pageName;
    protected String pgcls;
    protected long startTime;

    private Dialog mLoadingDialog;
    private CommonDialog mDialog;

    /**
     * Binds the action bar each time a layout is set, so a screen needs no call of its own.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initActionBar();
    }

    public void initActionBar() {
        vLeft = findViewById(R.id.action_bar_common_left);
        tvTitle = findViewById(R.id.action_bar_common_title);
        tvRight = findViewById(R.id.action_bar_common_right);
        if (vLeft != null) {
            vLeft.setOnClickListener(this);
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(this);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightText(String text) {
        if (tvRight != null) {
            tvRight.setText(text);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public String getRightText() {
        return tvRight == null ? "" : tvRight.getText().toString();
    }

    public void hideLeft() {
        hide(vLeft);
    }

    public void hideRight() {
        hide(tvRight);
    }

    public void hideLine() {
        hide(findViewById(R.id.action_bar_common_line));
    }

    public void hideActionBar() {
        hide(findViewById(R.id.action_bar_common));
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == vLeft) {
            onClickLeft();
        } else if (v == tvRight) {
            onClickRight();
        }
    }

    protected void onClickLeft() {
        finish();
    }

    protected void onClickRight() {
    }

    // ---- requests ----

    public void onGetHttp(int id) {
        onGetHttp(id, new JSONObject());
    }

    public void onGetHttp(int id, Map<String, ?> params) {
        onGetHttp(id, new JSONObject(params));
    }

    public void onGetHttp(int id, JSONObject params) {
        HttpUtils.getAsync(RequestUrls.of(id), params, callback(id));
    }

    public void onPostHttp(int id) {
        onPostHttp(id, new JSONObject());
    }

    public void onPostHttp(int id, Map<String, ?> params) {
        onPostHttp(id, new JSONObject(params));
    }

    public void onPostHttp(int id, JSONObject params) {
        HttpUtils.postAsync(RequestUrls.of(id), params, callback(id));
    }

    public void onBodyHttp(int id, Map<String, ?> params) {
        HttpUtils.bodyAsync(RequestUrls.of(id), new JSONObject(params), callback(id));
    }

    public void onBodyHttp(int id, String json) {
        HttpUtils.bodyAsync(RequestUrls.of(id), json, callback(id));
    }

    private OkhttpCallback callback(final int id) {
        return new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                if (!isDestroyed()) {
                    Class<?> type = PARSED_REPLIES.get(id);
                    BaseActivity.this.onResponse(id, type == null ? result : LibGsonUtil.str2Obj(result, type));
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (!isDestroyed()) {
                    BaseActivity.this.onFailure(errCode, errMsg);
                }
            }
        };
    }

    /**
     * A reply of request id, as text unless the id is parsed.
     */
    public <T> void onResponse(int id, T response) {
    }

    /**
     * A failed request, after the toast; the spinner is closed.
     */
    public void onFailure(String code, String msg) {
        dismissLoadingDialog();
    }

    // ---- spinner and toasts ----

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        UIUtils.showToast(text);
    }

    // ---- dialogs: the clicked button's label reaches onDialogClick ----

    /**
     * A dialog button other than cancel was clicked; tag is its label. The dialog is closed.
     */
    protected void onDialogClick(String tag) {
        dismissDialog();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showDialogSingle(String title, String content, String button) {
        showCommonDialog(title, content, button, null, null, 0);
    }

    public void showDialogMultiContent(String title, String content, String button) {
        showDialogSingle(title, content, button);
    }

    public void showDialogMulti(String title, String content, String ok, String cancel) {
        showCommonDialog(title, content, ok, cancel, null, 0);
    }

    /**
     * Asks for the code of a voice call; its send button calls for the call.
     */
    public void showDialogVoice() {
        showCommonDialog(getString(R.string.dialog_title_voice_code), null, getString(R.string.string_confirm),
                getString(R.string.string_cancel), null, 12);
    }

    public void showDialogExtension(String day, String date, String cost, String amountText) {
        showDialogSingle(getString(R.string.dialog_title_extension),
                getString(R.string.dialog_content_extension, day, date, cost, amountText), getString(R.string.string_know));
    }

    public void showDialogExtensionAbout(String content) {
        showDialogSingle(getString(R.string.dialog_title_extension_about), content, getString(R.string.string_know));
    }

    /**
     * Type 0 shows the content with the right button and, when given, the left one, which only
     * closes. Type 12 asks for a code: its send button's label and, on confirm, the right label
     * followed by the entered code reach onDialogClick.
     */
    public void showCommonDialog(String title, String content, String right, String left, String unused, int type) {
        dismissDialog();
        mDialog = new CommonDialog(this, new CommonDialog.OnCommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCommonDialogClick(String label) {
                onDialogClick(label);
            }
        });
        mDialog.setTitle(title);
        mDialog.setContent(content);
        mDialog.setButtons(right, left);
        mDialog.setType(type);
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    // ---- page tracking ----

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (toBehavior()) {
            behaviorSave();
        }
    }

    /**
     * Whether leaving this screen records the visit.
     */
    protected boolean toBehavior() {
        return false;
    }

    /**
     * Records the visit of the current page: its name, class and times. The reply is not read.
     */
    protected void behaviorSave() {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageName", pageName);
        params.put("pgcls", pgcls);
        params.put("startTime", startTime);
        params.put("endTime", System.currentTimeMillis());
        onPostHttp(HttpConstants.RequestCode.BEHAVIOR_SAVE, params);
    }

    public void onMobClick(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    // ---- permissions ----

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestNeedPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
