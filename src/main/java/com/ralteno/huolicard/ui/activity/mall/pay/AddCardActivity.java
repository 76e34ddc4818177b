/*
 * Runs the bind-card form for the mall payment flow: it collects the holder's name, ID number,
 * phone, bank, card number and, for credit cards, expiry and security code. On start it makes two
 * requests, one for the user's identity and one for the supported card types, and shows the form
 * only after both succeed. Picking the bank asks the server for the banks that match the current
 * card type. Sending the SMS code needs the same fields as binding, and the server's send-code
 * reply supplies the transaction id that the final bind call needs. All responses arrive through
 * onResponse, which updates fields and calls onRefreshView to redraw.
 */
package com.ralteno.huolicard.ui.activity.mall.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.BindCardDto;
import com.ralteno.huolicard.bean.IdcardDto;
import com.ralteno.huolicard.bean.PayTransDto;
import com.ralteno.huolicard.constant.BankCardType;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.dialog.MallChooseBanksDialog;
import com.ralteno.huolicard.ui.dialog.MonthPickerDialog;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.view.LoadingHelperView;

import org.json.JSONObject;

/**
 * 绑卡界面
 */
public class AddCardActivity extends RefreshActivity {
    private EditText etName;
    private EditText etIdentityNumber;
    private EditText etBank;
    private EditText etCardNumber;
    private EditText mPhoneNumber;
    private TextView mSendCodeBtn;
    private LoadingHelperView mLoadingHelperView;
    private View mCreditView;
    private EditText mValidateView;
    private EditText mPinCodeView;
    private EditText mSMSCodeView;
    private EditText mChooseCardType;

    /**
     * Seconds left on the resend countdown; any value above zero keeps the send-code button
     * disabled.
     */
    private int mLeftSendCount = 0;
    private static final int DEFAULT_WAITING_TIME = 60;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private PayTransDto mPayTransDto;
    private IdcardDto mUserInfo;
    private BankCardType mBankCardType = BankCardType.Savings;
    /**
     * Index of the chosen bank in the most recent bank list; it is kept between bank requests and
     * reset to 0 when a new list is shorter.
     */
    private int mBankPosition = 0;
    /**
     * The bank whose name fills the bank field and whose code goes into the bind parameters; it is
     * cleared whenever the card type changes.
     */
    private BindCardDto mCurrentBankDto;
    private boolean isClickBindCardType = false;
    /**
     * Starts as LOADING and becomes SUCCESS only when both startup flags are true, or ERROR when a
     * request fails before then.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    /**
     * These two flags record whether the identity and card-type startup requests have each
     * succeeded; onRefreshView shows the form only when both are true.
     */
    private boolean isGetUserInfo = false;
    private boolean isGetCardType = false;
    /**
     * Card-type codes from the server in the order it sends them; "1" is treated as savings and
     * any other code as credit.
     */
    private String[] mBindCardTypes;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_add_bind_card);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.add_card_activity_title));
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        // Retry clears both flags and reissues both startup requests, so the form appears only
        // after both have succeeded again.
        mLoadingHelperView.setOnRetryClickListener((view)->{
            isGetUserInfo = false;
            isGetCardType = false;
            getUserInfo();
            getSupportBindCardType();
        });
        etName = (EditText) findViewById(R.id.activity_bind_card_name);
        etIdentityNumber = (EditText) findViewById(R.id.activity_bind_card_identity_number);
        etBank = (EditText) findViewById(R.id.activity_bind_card_bank);
        etBank.setOnClickListener(this);
        mChooseCardType = (EditText) findViewById(R.id.activity_choose_card_type);
        mChooseCardType.setOnClickListener(this);
        etCardNumber = (EditText) findViewById(R.id.activity_bind_card_card_number);
        mPhoneNumber = (EditText) findViewById(R.id.activity_phone_num);
        // A phone number cached from login pre-fills the field but stays editable.
        String phone = CacheManager.getCache().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mPhoneNumber.setText(phone);
        }
        mValidateView = (EditText) findViewById(R.id.activity_card_final_date);
        mPinCodeView = (EditText) findViewById(R.id.activity_card_safe_code);
        mSMSCodeView = (EditText) findViewById(R.id.activity_bind_card_certify_num);
        mSendCodeBtn = (TextView) findViewById(R.id.btn_send_code);
        mSendCodeBtn.setOnClickListener(this);
        mCreditView = findViewById(R.id.view_credit_container);
        findViewById(R.id.activity_bind_card_submit).setOnClickListener(this);
        findViewById(R.id.activity_card_final_date).setOnClickListener(this);
        // The first refresh runs while the status is still LOADING, so only the loading indicator
        // shows until the responses arrive.
        onRefreshView();
        getUserInfo();
        getSupportBindCardType();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        // Once both startup requests have succeeded, a later failure (bank list, send code, bind)
        // leaves the form on screen; before that point any failure switches to the retry view.
        if (isGetCardType && isGetUserInfo) {
            return;
        }
        mLoadingStatus = LoadingStatus.ERROR;
        onRefreshView();
    }

    @Override
    public void onRefreshView() {
        if (isGetUserInfo && isGetCardType) {
            mLoadingStatus = LoadingStatus.SUCCESS;
        }
        if (mLoadingStatus.equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mLoadingStatus.equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();

            // The button label follows mLeftSendCount: at zero or below it offers to send again,
            // otherwise it shows the remaining seconds and cannot be clicked.
            if (mLeftSendCount <= 0) {
                mSendCodeBtn.setClickable(true);
                mSendCodeBtn.setSelected(false);
                mSendCodeBtn.setText(R.string.login_dynamic_verify_code);
            } else {
                mSendCodeBtn.setClickable(false);
                mSendCodeBtn.setSelected(true);
                String text = String.format(getString(R.string.login_dynamic_verify_code_wait_notice), "" + mLeftSendCount);
                mSendCodeBtn.setText(text);
            }
            // Expiry and security-code inputs appear only for credit cards.
            switch (mBankCardType) {
                case Credit:
                    mCreditView.setVisibility(View.VISIBLE);
                    break;
                case Savings:
                    mCreditView.setVisibility(View.GONE);
                    break;
            }
            String[] bindTypes = getResources().getStringArray(R.array.array_bank_card_type);
            // getType() is used as a 1-based index into the card-type label array, so a type value
            // of 1 shows the first label.
            mChooseCardType.setText(bindTypes[mBankCardType.getType() - 1]);
            if (mUserInfo != null) {
                // Each identity field is filled and locked only when the server sent a non-empty
                // value for it; otherwise the user can type it.
                if (!TextUtils.isEmpty(mUserInfo.getRealName())) {
                    etName.setText(mUserInfo.getRealName());
                    etName.setEnabled(false);
                }
                if (!TextUtils.isEmpty(mUserInfo.getIdcardCode())) {
                    etIdentityNumber.setText(mUserInfo.getIdcardCode());
                    etIdentityNumber.setEnabled(false);
                }
            }
            etBank.setText(mCurrentBankDto == null ? "" : mCurrentBankDto.getBankName());
        } else {
            mLoadingHelperView.showRetryView();
        }
    }

    @Override
    public void onResponse(int requestCode, Object object) {
        super.onResponse(requestCode, object);
        switch (requestCode) {
            // 支持的银行
            case HttpConstants.RequestCode.GET_MALL_SUPPORT_BANKS:
                if (object != null) {
                    BindCardDto[] dtos = LibGsonUtil.str2Obj(String.valueOf(object), BindCardDto[].class);
                    if (dtos != null && dtos.length > 0) {
                        MallChooseBanksDialog dialog = new MallChooseBanksDialog(this);
                        String[] banks = new String[dtos.length];
                        for (int i = 0; i < banks.length; i++) {
                            banks[i] = dtos[i].getBankName();
                        }
                        // If the earlier choice is past the end of the new list (index 5 against 3
                        // banks), selection falls back to the first bank.
                        if (mBankPosition >= banks.length) {
                            mBankPosition = 0;
                        }
                        // The bank at the current position is chosen before the dialog opens, so
                        // the bank field is filled even if the user closes the dialog without
                        // choosing.
                        mCurrentBankDto = dtos[mBankPosition];
                        onRefreshView();
                        dialog.addData(banks, mBankPosition);
                        dialog.setCurrentPosition(mBankPosition);
                        // The dialog's listener reads from this same response's array, so a later
                        // bank request does not change what an already-open dialog selects.
                        dialog.setOnChooseListener((position)->{
                            mBankPosition = position;
                            mCurrentBankDto = dtos[mBankPosition];
                            onRefreshView();
                        });
                        // Any exception thrown by show() is swallowed, leaving the screen as it
                        // was.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // 绑卡验证码
            case HttpConstants.RequestCode.GET_MALL_BIND_CARD_SEND_CODE:
                if (object != null) {
                    // The stored transaction is what lets bindCard proceed; until this reply
                    // arrives bindCard only shows a toast asking for the code to be sent first.
                    mPayTransDto = LibGsonUtil.str2Obj(String.valueOf(object), PayTransDto.class);
                     showToast(getString(R.string.string_certify_code_success));
                }
                break;
            // 绑卡结果
            case HttpConstants.RequestCode.GET_MALL_BIND_CARD:
                if (object != null) {
                    BindCardDto success = LibGsonUtil.str2Obj(String.valueOf(object), BindCardDto.class);
                    showToast(getString(R.string.string_add_card_success));
                    if (success != null) {
                        Intent intent = new Intent();
                        // The bound card goes back to the caller as the "data" result extra with
                        // RESULT_OK.
                        intent.putExtra("data", success);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            // 支持的卡类型
            case HttpConstants.RequestCode.GET_MALL_BIND_SUPPORT_CARD_TYPE:
                if (object != null) {
                    // The reply is a comma-separated list, and its first code sets the default
                    // type; "2,1" makes credit the default and "1,2" makes savings the default.
                    mBindCardTypes = String.valueOf(object).split(",");
                    if (mBindCardTypes != null && mBindCardTypes.length > 0) {
                        isGetCardType = true;
                        if (mBindCardTypes[0].equals("1")) {
                            mBankCardType = BankCardType.Savings;
                        } else {
                            mBankCardType = BankCardType.Credit;
                        }
                    }
                }
                // The refresh runs even when no data came back, but the flag stays false, so the
                // form does not appear in that case.
                onRefreshView();
                break;
            // 用户信息
            case HttpConstants.RequestCode.GET_MALL_GET_USER_INFO:
                if (object == null) {
                    // A null reply returns without setting the flag, which leaves the screen
                    // loading until a retry.
                    return;
                }
                mUserInfo = LibGsonUtil.str2Obj(String.valueOf(object), IdcardDto.class);
                isGetUserInfo = true;
                onRefreshView();
                break;
        }
    }

    /**
     * 获取当前用户信息
     */
    private void getUserInfo() {
        onGetHttp(HttpConstants.RequestCode.GET_MALL_GET_USER_INFO);
    }

    /**
     * 获取支持的卡类型
     */
    private void getSupportBindCardType() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The platform value is sent as the fixed string "1".
            jsonObject.put("platform", "1");
        } catch (Exception e) {}
        onGetHttp(HttpConstants.RequestCode.GET_MALL_BIND_SUPPORT_CARD_TYPE, jsonObject);
    }

    /**
     * 获取支持的银行
     */
    private void getSupportBanks() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The bank list is requested for the current card type, so savings and credit can give
            // different banks.
            jsonObject.put("cardType", mBankCardType.getType());
        } catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.GET_MALL_SUPPORT_BANKS, jsonObject);
    }

    /**
     * 选择支持类型
     */
    private void showChooseBindTypeDialog() {
        // Relies on mBindCardTypes already being filled by the card-type reply; the dialog lists
        // the types in server order and always highlights the first entry.
        MallChooseBanksDialog dialog = new MallChooseBanksDialog(this);
        String[] bindTypes = getResources().getStringArray(R.array.array_bank_card_type);
        String[] showTypes = new String[mBindCardTypes.length];
        for (int i = 0; i < showTypes.length; i++) {
            if (mBindCardTypes[i].equals("1")) {
                showTypes[i] = bindTypes[0];
            } else {
                showTypes[i] = bindTypes[1];
            }
        }
        dialog.addData(showTypes, 0);
        dialog.setOnChooseListener((position)->{
            if (mBindCardTypes[position].equals("1")) {
                mBankCardType = BankCardType.Savings;
            } else {
                mBankCardType = BankCardType.Credit;
            }
            // A bank picked for the old type may not support the new type, so the choice is
            // dropped and must be made again.
            mCurrentBankDto = null;
            onRefreshView();
        });
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_bind_card_submit:
                bindCard();
                break;
            case R.id.activity_bind_card_bank:
                getSupportBanks();
                break;
            case R.id.activity_card_final_date:
                chooseMonth();
                break;
            case R.id.btn_send_code:
                // The countdown starts only when sendSms passed validation and sent the request;
                // with 60 as the start value onDelayedSend shows 59 at once and re-enables the
                // button after about 59 more ticks.
                if (sendSms()) {
                    mLeftSendCount = DEFAULT_WAITING_TIME;
                    onDelayedSend();
                }
                break;
            case R.id.activity_choose_card_type:
                showChooseBindTypeDialog();
                break;
        }
    }

    /**
     * 选月
     */
    private void chooseMonth() {
        MonthPickerDialog dialog = new MonthPickerDialog(this);
        // A non-empty expiry is parsed as "MM/YY" to open the picker at that month; "07/30" opens
        // at month index 6 of year 2030, and text that does not parse leaves the picker's default.
        String validate = mValidateView.getText().toString();
        if (!TextUtils.isEmpty(validate)) {
            String[] texts = validate.split("/");
            if (texts.length == 2) {
                try {
                    int month = Integer.valueOf(texts[0]);
                    int year = Integer.valueOf(texts[1]) + 2000;
                    dialog.updateStartDate(year, month - 1, 1);
                } catch (Exception e) {
                    // catch this because data format exception
                }
            }
        }
        // The picker gives a four-digit year and a 0-based month, which are turned back into
        // two-digit "MM/YY"; month index 2 becomes "03", and a year remainder below 10 gets a
        // leading zero.
        dialog.setCallBack((view, year, monthOfYear, dayOfMonth)->{
            year = year%2000;
            monthOfYear = monthOfYear + 1;
            String yearString = year < 10 ? "0" + year : String.valueOf(year);
            String monthString = monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear);
            mValidateView.setText(monthString + "/" + yearString);
        });
        try {
            dialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * 绑卡
     */
    private void bindCard() {
        // A successful send-code reply is required first, because its transId ties this bind to
        // the SMS that was sent.
        if (mPayTransDto == null) {
            showToast(getString(R.string.add_card_activity_toast_send_sms_first));
            return;
        }
        String code = mSMSCodeView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.add_card_activity_toast_input_sms_first));
            return;
        }
        // The parameters are rebuilt from the current fields, so any edits made after the code was
        // sent are what gets bound.
        JSONObject jsonObject = buildCardParams();
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("transId", mPayTransDto.getTransId());
            // Spaces around the entered code are trimmed before it is sent.
            jsonObject.put("smsCode", code.trim());
        } catch (Exception e) {}

        onPostHttp(HttpConstants.RequestCode.GET_MALL_BIND_CARD, jsonObject);
    }

    /**
     * 校验输入并生成绑卡参数
     */
    private JSONObject buildCardParams() {
        String idcardCode = etIdentityNumber.getText().toString();
        String realName = etName.getText().toString();
        String phoneCode = mPhoneNumber.getText().toString();
        String bankCode = etBank.getText().toString();
        String cardCode = etCardNumber.getText().toString();
        // Checks run in a fixed order and stop at the first failure, showing only that field's
        // toast.
        if (!checkSMS(idcardCode, realName, phoneCode, bankCode, cardCode)) {
            return null;
        }
        String validDate = mValidateView.getText().toString();
        String validNo = mPinCodeView.getText().toString();
        // A credit card needs an expiry that passes the date check and a non-empty security code;
        // for savings both values are dropped and not sent.
        if (mBankCardType.equals(BankCardType.Credit)) {
            if (TextUtils.isEmpty(validDate) || !EnvironmentUtil.checkCreditCardValidateDate(validDate)) {
                showToast(getString(R.string.add_card_activity_toast_validate_not_valid));
                return null;
            }
            if (TextUtils.isEmpty(validNo)) {
                showToast(getString(R.string.add_card_activity_toast_pin_not_valid));
                return null;
            }
        } else {
            validDate = null;
            validNo = null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idcardCode", idcardCode);
            jsonObject.put("realName", realName);
            jsonObject.put("phoneCode", phoneCode);
            // The bank code comes from mCurrentBankDto, not from the bank text field, which only
            // shows the chosen bank's name.
            jsonObject.put("bankCode", mCurrentBankDto.getBankCode());
            jsonObject.put("cardType", mBankCardType.getType());
            jsonObject.put("cardCode", cardCode);
            if (mBankCardType.equals(BankCardType.Credit)) {
                jsonObject.put("validDate", validDate);
                jsonObject.put("validNo", validNo);
            }
            return jsonObject;
        } catch (Exception e) {}
        // This null is returned only when a put call throws, and callers treat it like a
        // validation failure.
        return null;
    }

    /**
     * 发送短信
     */
    private boolean sendSms() {
        // The SMS request carries the full card parameters, so the same validation gates both
        // sending the code and binding.
        JSONObject jsonObject = buildCardParams();
        if (jsonObject == null) {
            return false;
        }
        onPostHttp(HttpConstants.RequestCode.GET_MALL_BIND_CARD_SEND_CODE, jsonObject);
        return true;
    }

    /**
     * 判断是否可以发送验证码
     */
    private boolean checkSMS(String idCard, String realName, String number, String bank, String bankNumber) {
        if (TextUtils.isEmpty(idCard)) {
            showToast(getString(R.string.string_not_null_id));
            return false;
        }
        if (TextUtils.isEmpty(realName)) {
            showToast(getString(R.string.string_not_null_name));
            return false;
        }
        // The phone number must be non-empty and must pass EnvironmentUtil.isMobile.
        if (TextUtils.isEmpty(number) || !EnvironmentUtil.isMobile(number)) {
            showToast(getString(R.string.feedback_submit_notice_mobile_not_valid));
            return false;
        }
        if (TextUtils.isEmpty(bank)) {
            showToast(getString(R.string.add_card_activity_toast_bank_not_null));
            return false;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            showToast(getString(R.string.string_not_null_card));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 验证码倒计时
     */
    private void onDelayedSend() {
        // Each tick lowers the count by one and redraws, then schedules the next tick on the main
        // looper one second later until the count reaches zero.
        mLeftSendCount--;
        onRefreshView();
        if (mLeftSendCount <= 0) {
            return;
        }
        mHandler.postDelayed(()->{
            onDelayedSend();
        }, 1000);
    }

}
