/*
 * Shows the outcome of a repayment. initViewContainer copies the Intent extras into a Data object.
 * initView binds the views and click handlers, and shows the customer-service row only when a
 * service number is cached. onRefreshView reads the status and makes one result container visible:
 * success fills in the card and amount text, and failure sets the title and the switch-payment
 * label by channel. Button clicks either finish this screen or bring back HomeActivity, and
 * onRefreshView depends on mData having been created by initViewContainer.
 */
package com.ralteno.huolicard.ui.activity.repay.result;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.util.ActivityJumper;
import com.ralteno.huolicard.util.CacheManager;

public class RepayResultActivity extends RefreshActivity {
    private TextView mBankInfoView;
    private TextView mMoneyView;
    private TextView mMsgView;

    private TextView mChangePayBtn;
    private TextView mSuccessSubmitBtn;
    private TextView mFailSubmitBtn;
    private TextView mOutTimeSubmitBtn;

    private Data mData;
    private TextView mTvCallService;


    @Override
    protected boolean toBehavior() {
        return true;
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_repay_result);

        // Data is built here so onRefreshView can read it; a missing status or channel extra
        // becomes 0, and missing string extras leave those fields null.
        mData = new Data();
        Intent intent = getIntent();

        mData.setStatus(intent.getIntExtra("status", 0));
        mData.setChannel(intent.getIntExtra("channel", 0));

        mData.setCardInfo(intent.getStringExtra("card_info"));
        mData.setAmount(intent.getStringExtra("amount"));
        // The "data" extra carries the failure reason that renderFail puts into the message view.
        mData.setFailReason(intent.getStringExtra("data"));

    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.string_to_repay));
        mBankInfoView = (TextView) findViewById(R.id.text_bank_info);

        mMoneyView = (TextView) findViewById(R.id.text_money);
        mMsgView = (TextView) findViewById(R.id.text_msg);

        mChangePayBtn = (TextView) findViewById(R.id.btn_go_other_pay);

        mChangePayBtn.setOnClickListener(this);

        mSuccessSubmitBtn = (TextView) findViewById(R.id.btn_submit);
        mSuccessSubmitBtn.setOnClickListener(this);

        mFailSubmitBtn = (TextView) findViewById(R.id.btn_go_home);
        mFailSubmitBtn.setOnClickListener(this);

        mOutTimeSubmitBtn = (TextView) findViewById(R.id.btn_ok);
        mOutTimeSubmitBtn.setOnClickListener(this);

        RelativeLayout rl_call_service = (RelativeLayout) findViewById(R.id.rl_call_service);
        mTvCallService = (TextView) findViewById(R.id.btn_contact);
        // The row is hidden when the cached number is null or empty, yet the click listener below
        // is attached in both cases.
        if (!TextUtils.isEmpty(CacheManager.getCache().getServiceTel())){
            rl_call_service.setVisibility(View.VISIBLE);
            mTvCallService.setText(CacheManager.getCache().getServiceTel());
        }else{
            rl_call_service.setVisibility(View.GONE);
        }
        mTvCallService.setOnClickListener(this);

        // Starts as the success page name; onRefreshView replaces it for the PAY_FAIL case.
        pageName = "a_huankuanchenggong";
        pgcls = "4";
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            // The switch-payment and go-home buttons both just finish this screen, returning to
            // the previous activity.
            case R.id.btn_go_other_pay:
                finish();
                break;
            case R.id.btn_go_home:
                finish();
                break;
            // Success and timeout confirm buttons both open HomeActivity with
            // FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is brought forward and
            // the activities above it are closed.
            case R.id.btn_submit:
            case R.id.btn_ok:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.btn_contact:
                ActivityJumper.toCallService(this);
                break;
        }
    }

    private void renderSuccess() {

        mBankInfoView.setText(mData.getCardInfo());
        String moneyFormat = getString(R.string.repay_record_need_pay_money);
        // The format resource takes the amount string as its one argument.
        mMoneyView.setText(String.format(moneyFormat, mData.getAmount()));
    }

    private void renderFail() {
        mMsgView.setText(mData.getFailReason());
        mMsgView.setVisibility(View.GONE);
        // With channel 0 the title uses the bank-pay label and the switch button offers ali-pay;
        // any other channel swaps the two labels.
        if (mData.getChannel() == 0) {
            setTitle(getString(R.string.payment_btn_bank_pay));
            mChangePayBtn.setText(getString(R.string.payment_btn_ali_pay));
        } else {
            setTitle(getString(R.string.payment_btn_ali_pay));
            mChangePayBtn.setText(getString(R.string.payment_btn_bank_pay));
        }

    }

    @Override
    public void onRefreshView() {
        int status = mData.getStatus();
        // Any status other than PAY_SUCCESS, PAY_FAIL or PAY_OUT, such as PAY_NORMAL (-1), makes
        // none of the containers visible here.
        if (status == Constant.PAY_SUCCESS) {
            findViewById(R.id.success_container).setVisibility(View.VISIBLE);
            renderSuccess();
        } else if (status == Constant.PAY_FAIL) {
            // The page name is switched to the failure name before the fail container is shown.
            pageName = "a_huankuanshibai";
            findViewById(R.id.fail_container).setVisibility(View.VISIBLE);
            renderFail();
        } else if (status == Constant.PAY_OUT) {
            findViewById(R.id.out_time_container).setVisibility(View.VISIBLE);
        }
    }
}
