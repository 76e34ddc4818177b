/*
 * Shows the user's bound bank card and lets them bind a new card or rebind after accepting
 * agreements. Presenter fills the shared Data and then triggers onRefreshView, which draws
 * everything from that object. A separate request fetches the agreement list, which is built into
 * clickable spans on the agreement checkbox. The card info is fetched again on every onResume.
 */
package com.ralteno.huolicard.ui.activity.bankcard;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.imageloader.LibImageLoadUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.BankCardInfo;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.bindcard.BindCardActivity;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.dialog.BindCardDialog;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.view.LoadingHelperView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBankCardActivity extends RefreshActivity {

    private Data mData;
    private Presenter mPresenter;

    private View mEmptyContainerView;
    private View mContentContainerView;
    private TextView mBankNameView;
    private TextView mCardNumView;
    private ImageView mBankImageView;
    private LoadingHelperView mLoadingHelperView;
    private View mRebindBtn;
    private CheckBox checkBox;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_my_bank_card);
        // The same Data instance goes to the Presenter, so onRefreshView reads exactly what the
        // presenter's callbacks wrote.
        mData = new Data();
        mPresenter = new Presenter(this, mData);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.my_bank_card_title));
        mEmptyContainerView = findViewById(R.id.container_empty_view);
        mContentContainerView = findViewById(R.id.container_content_view);
        mBankNameView = findViewById(R.id.text_bank_name);
        mCardNumView = findViewById(R.id.text_card_number);
        mBankImageView = findViewById(R.id.image_bank);
        mLoadingHelperView = findViewById(R.id.view_loading_helper);
        // Retry reissues the card-info request, which sets LOADING again and refreshes at once.
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBankCardInfo();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_check_agreement).setOnClickListener(this);
        mRebindBtn = findViewById(R.id.btn_rebind);
        mRebindBtn.setOnClickListener(this);

        checkBox = findViewById(R.id.btn_agreement);
        // Without LinkMovementMethod, touches on the ClickableSpans added in onResponse would not
        // reach their onClick.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        // The rebind button's selection is the inverse of the checkbox: selected means the
        // agreement is unchecked, and onClick refuses to rebind while it is selected.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRebindBtn.setSelected(false);
            } else {
                mRebindBtn.setSelected(true);
            }
        });
        // Checked by default, which runs the listener and leaves the rebind button unselected, so
        // rebind is allowed at first.
        checkBox.setChecked(true);

        // 查询服务协议列表
        Map<String, String> parameters = new HashMap<>();
        parameters.put("appId", "6");
        parameters.put("type", "16");
        // GET_PROTOCOL is matched in onResponse.
        onGetHttp(HttpConstants.RequestCode.GET_PROTOCOL, parameters);
    }


    @Override
    public <T> void onResponse(int requestCode, T result) {
        super.onResponse(requestCode, result);
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_PROTOCOL:
                try {
                    // The result is parsed as a JSON array of objects with name and url; on a
                    // parse error the exception is only printed and the checkbox keeps its layout
                    // text.
                    JSONArray jsonArray = new JSONArray((String) result);
                    String str = "我已阅读并同意";
                    List<ServiceClickableSpan> serviceClickableSpans = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ServiceClickableSpan serviceClickableSpan = new ServiceClickableSpan();
                            serviceClickableSpan.setText((jsonObject.optString("name")));
                            String text = "《" + jsonObject.optString("name") + "》";
                            serviceClickableSpan.setUrl(jsonObject.optString("url"));

                            // Each span covers its bracketed name in the running string. With the
                            // 7-character prefix and a name "A", the text "《A》" gives the range 7
                            // to 10, and the next agreement starts at 10.
                            serviceClickableSpan.setStart(str.length());
                            str = str + text;
                            serviceClickableSpan.setEnd(str.length());
                            serviceClickableSpans.add(serviceClickableSpan);
                        }

                        // Spans are attached only after the whole string is built, because the
                        // offsets refer to the final text.
                        SpannableStringBuilder spannableStringBuilder =
                                new SpannableStringBuilder(str);

                        for (ServiceClickableSpan serviceClickableSpan : serviceClickableSpans) {
                            spannableStringBuilder.setSpan(serviceClickableSpan,
                                    serviceClickableSpan.getStart(), serviceClickableSpan.getEnd(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        checkBox.setText(spannableStringBuilder);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume updates the card shown after returning from the bind screen.
        mPresenter.getBankCardInfo();
    }

    /**
     * The "from_mine" extra carries the SOURCE value: "3" after a rebind click, "2" after a
     * new-bind click.
     */
    private void goBindCard(){
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("from_mine", (isRebindClick ? SOURCE.RE_BIND.value : SOURCE.NEW_BIND.value));
        startActivityForResult(intent, ActivityRequestIdConstant.MY_BANKCARD);
    }

    /**
     * Set in onClick, then read in goBindCard. On the rebind path that read happens later, in
     * onRefreshView after checkBindCard's response, so the flag must hold until then.
     */
    private boolean isRebindClick = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                isRebindClick = false;
                goBindCard();
                break;
            case R.id.btn_rebind:
                isRebindClick = true;
                // Not selected means the agreement is checked. The server check then runs, and on
                // success the bind screen opens through Data's bind flag rather than being opened
                // here.
                if (!v.isSelected()) {
                    mPresenter.checkBindCard();
                } else {
                    showToast(getString(R.string.toast_error_not_check_rebind_agreement));
                }
                break;
            case R.id.btn_check_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", getString(R.string.activity_title_card_change_agreement));
                intent.putExtra("url", HttpConstants.H5.URL_REBIND);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefreshView() {
        // The modal loading dialog follows showLoading, which only checkBindCard sets. The
        // page-level loading view below follows the loading status instead.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // SUCCESS shows the content and ERROR shows retry; LOADING or any other status shows the
        // loading view.
        if (mData.getLoadingStatus() != null) {
            if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
                mLoadingHelperView.showContent();
            } else if (mData.getLoadingStatus().equals(LoadingStatus.ERROR)) {
                mLoadingHelperView.showRetryView();
            } else {
                mLoadingHelperView.showLoading();
            }
        }
        if (!TextUtils.isEmpty(mData.getDialogStr())) {
            showErrorDialog(mData.getDialogStr());
            // Cleared after showing so that the next refresh, for example from another request's
            // callback, does not show the same dialog again.
            mData.setDialogStr(null);
        }
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            // Cleared for the same reason as the dialog string.
            mData.setToastStr(null);
        }
        BankCardInfo bankCardInfo = mData.getBankCardInfo();
        if (bankCardInfo != null) {
            mEmptyContainerView.setVisibility(View.GONE);
            mContentContainerView.setVisibility(View.VISIBLE);
            LibImageLoadUtil.displaySimpleImage(this, mBankImageView, bankCardInfo.getBankImageUrl(), R.drawable.plan_rect);
            mBankNameView.setText(bankCardInfo.getBankName());
            // The card number is shown only after formatting by
            // EnvironmentUtil.formatBankCardNumbers1.
            mCardNumView.setText(EnvironmentUtil.formatBankCardNumbers1(bankCardInfo.getCardNo()));
        } else {
            mEmptyContainerView.setVisibility(View.VISIBLE);
            mContentContainerView.setVisibility(View.GONE);
        }
        if (mData.isGoBindCard()) {
            // Reset before launching so that a second refresh before this screen pauses cannot
            // start the bind screen twice.
            mData.setGoBindCard(false);
            goBindCard();
        }
    }

    private void showErrorDialog(String message) {
        BindCardDialog errorDialog = new BindCardDialog(this, message);
        // Any exception from show() is caught and ignored, so the message is then not displayed.
        try {
            errorDialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * Values sent to BindCardActivity as the "from_mine" extra to tell it which button started the
     * flow.
     */
    private enum SOURCE {
        NEW_BIND("2"),
        RE_BIND("3");

        private String value;

        SOURCE(String value) {
            this.value = value;
        }
    }

    /**
     * Appends the fixed channel and terminal parameters and the current user token. A url "p"
     * becomes "p?channelId=3&terminalType=1&loginToken=…", while "p?x=1" gets "&" instead of "?".
     */
    private String resetUrl(String url) {
        String formatUrl = String.format("channelId=%d&terminalType=%d&loginToken=%s",
                3, 1, Global.getUserToken());
        url = (url.contains("?") ? url + "&" : url + "?") + formatUrl;
        return url;
    }

    /**
     * One span per agreement, holding its url, display name and the offsets it covers in the
     * checkbox text.
     */
    private class ServiceClickableSpan extends ClickableSpan {

        private String mUrl;
        private int start;
        private int end;
        private String text;

        public ClickableSpan setUrl(String url) {
            mUrl = url;
            return this;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


        /**
         * Only the colour is set and super is not called, so the span loses ClickableSpan's
         * default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(MyBankCardActivity.this, R.color.color_FF5725));
        }

        /**
         * Opens the agreement in WebActivity, titled with its name, with the session parameters
         * added by resetUrl.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(MyBankCardActivity.this, WebActivity.class);
            intent.putExtra("title", text);
            intent.putExtra("url", resetUrl(mUrl));
            MyBankCardActivity.this.startActivity(intent);
        }
    }
}
