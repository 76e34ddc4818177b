/*
 * Takes a user through paying either a mall order or a coupon purchase, by bound bank card with an
 * SMS code or through a web pay page. initView reads the channel and order number from the intent,
 * then asks for the enabled pay types and the bound cards, plus the order detail on the mall
 * channel. Every server reply lands in onResponse, which switches on the request code and starts
 * the next request, so a bank payment runs as a chain of replies. The fields mCurrentPayType,
 * mCurrentBindCard, mPayTransDto, isGoPay and isInitCards carry state between those steps, and
 * onRefreshView redraws the screen from them after each one. The web page and the result pages
 * report back under request code 1009, and onActivityResult turns their result code into a
 * navigation target.
 */
package com.ralteno.huolicard.ui.activity.mall.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waterelephant.lib.ui.dialog.SelfDialog;
import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.BindCardDto;
import com.ralteno.huolicard.bean.MallOrderDto;
import com.ralteno.huolicard.bean.PayLogDto;
import com.ralteno.huolicard.bean.PayTransDto;
import com.ralteno.huolicard.bean.ProductDocLinkDto;
import com.ralteno.huolicard.bean.ProductStatusCheckDto;
import com.ralteno.huolicard.callback.OnPayDialogClickCallback;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.mall.pay.result.fail.PayResultActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.dialog.MallChooseBankCardsDialog;
import com.ralteno.huolicard.ui.dialog.MallPayCodeDialog;
import com.ralteno.huolicard.ui.view.BankOnlinePayView;
import com.ralteno.huolicard.ui.view.OnlinePayOtherPayView;
import com.ralteno.huolicard.view.LoadingHelperView;

import org.json.JSONObject;

public class OnlinePayActivity extends RefreshActivity {

    private TextView mAmountView;
    private TextView mSubmitView;
    private TextView mNumView;
    private BankOnlinePayView mBankOnlinePay;
    private OnlinePayOtherPayView mAliPay;
    private OnlinePayOtherPayView mWechatPay;

    private TextView mNoView;
    private TextView mTitleView;
    private TextView mDescView;
    private ImageView mPicView;
    private MallOrderDto mOrderDto;
    private PayTransDto mPayTransDto;
    private BindCardDto mCurrentBindCard;
    /**
     * Stays null until the pay-type reply or a tap on a pay view sets it; while null,
     * onRefreshView hides the submit button and startupOnlinePay does nothing.
     */
    private PayType mCurrentPayType;
    private SelfDialog mCodeDialog;
    /**
     * The last list of bound cards fetched with status 1; onRefreshView uses it to tell "no cards
     * at all" apart from "cards but none chosen".
     */
    private BindCardDto[] mBindCardDtos;
    /**
     * True while a payment attempt is running, so the card check or card bind reply goes on to
     * request the SMS code; the submit tap and startBankPay set it.
     */
    private boolean isGoPay = false;

    private String mOrderNo;
    /**
     * Holds a Channel ordinal from the intent extra "channel", Counpons being 0 and Mall 1; a
     * missing extra means the mall flow.
     */
    private int mChannel;
    /**
     * Comes from the intent extra "amount" on the coupon channel, or from the order's total price
     * once the mall order detail arrives.
     */
    private String mPayAmount;
    private TextView mPayAmountView;
    private LoadingHelperView mLoadingHelperView;
    /**
     * False for the first card load, which only picks the default card; set to true when the user
     * asks for another card, so later card replies open the chooser dialog instead.
     */
    private boolean isInitCards = false;

    /**
     * Each constant pairs the channel code sent to the server (getType) with an index into a pay
     * type name array; for example Alipay sends channel 2, and initPayType maps the server codes
     * "1", "2" and "3" back to Bank, Alipay and Wechat.
     */
    private enum PayType {

        Bank(1, 0),
        Alipay(2, 1),
        Wechat(3, 2);

        private int mType;
        private int mNameArrIndex;

        private PayType(int type, int index) {
            this.mType = type;
            this.mNameArrIndex = index;
        }

        public int getNameArrIndex() {
            return mNameArrIndex;
        }

        /**
         * <p>
         * 1：银联</br>
         * 2：支付宝</br>
         * 3：微信
         * </P>
         */
        public int getType() {
            return mType;
        }

    }

    /**
     * <p>火力优惠券购买渠道</p>
     */
    public static enum Channel {
        /**
         * 优惠券
         */
        Counpons,
        /**
         * 商城
         */
        Mall;
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_online_pay);
    }

    @Override
    public void initView() {
        // The three pay views start hidden and only initPayType shows them, so a pay type the
        // server did not list can never be tapped.
        initActionBar();
        setTitle(getString(R.string.online_pay_activity_title));
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        mLoadingHelperView.setOnRetryClickListener(view -> {
        });
        mLoadingHelperView.showContent();
        mAliPay = (OnlinePayOtherPayView) findViewById(R.id.alipay);
        mAliPay.setOnClickListener(this);
        mAliPay.setVisibility(View.GONE);
        mWechatPay = (OnlinePayOtherPayView) findViewById(R.id.wechatpay);
        mWechatPay.setOnClickListener(this);
        mWechatPay.setVisibility(View.GONE);
        mBankOnlinePay = (BankOnlinePayView) findViewById(R.id.bankpay);
        mBankOnlinePay.setOnClickListener(this);
        mBankOnlinePay.setVisibility(View.GONE);
        // The new card comes back through onActivityResult under ADD_BANK_CARD.
        mBankOnlinePay.setAddCardListener(view -> startActivityForResult(new Intent(this,
                AddCardActivity.class), ActivityRequestIdConstant.ADD_BANK_CARD));
        // Reloading the cards with isInitCards set makes the reply open the chooser dialog rather
        // than pick the default card again.
        mBankOnlinePay.setChooseOtherCardListener(view -> {
            isInitCards = true;
            isGoPay = false;
            getBindCards();
        });
        mSubmitView = (TextView) findViewById(R.id.btn_submit);
        mSubmitView.setOnClickListener(new OnViewDelayClickListener("a_querenzhifu", this));
        mNoView = (TextView) findViewById(R.id.text_no);
        mNumView = (TextView) findViewById(R.id.mall_num);
        mTitleView = (TextView) findViewById(R.id.mall_title);
        mDescView = (TextView) findViewById(R.id.mall_desc);
        mAmountView = (TextView) findViewById(R.id.mall_amount);
        mPicView = (ImageView) findViewById(R.id.mall_image);
        mPayAmountView = (TextView) findViewById(R.id.pay_amount);
        // A mall order's amount comes from the order detail reply, while a coupon purchase has no
        // order detail request and brings its amount in the intent.
        mChannel = getIntent().getIntExtra("channel", Channel.Mall.ordinal());
        mOrderNo = getIntent().getStringExtra("orderId");
        if (mChannel == Channel.Mall.ordinal()) {
            loadData();
        }
        else {
            mPayAmount = getIntent().getStringExtra("amount");
        }
        // Pay types and cards are requested on every channel; their replies can come back in any
        // order, and onRefreshView is written to draw whatever part has arrived.
        getPayConfig();
        getBindCards();
    }

    /**
     * Draws the screen with what is held so far, then asks for the order detail, whose reply
     * triggers another redraw.
     */
    private void loadData() {
        onRefreshView();
        getOrderDetail();
    }

    /**
     * <p>校验所选银行卡并设为默认卡</p>
     */
    private void checkMallCard(String cardId) {
        JSONObject content = new JSONObject();
        try {
            content.put("cardId", cardId);
            content.put("setDefaultFlg", true);
        }
        catch (Exception e) {
        }
        onPostHttp(HttpConstants.RequestCode.GET_MALL_CHECK_CARD, content);
    }

    /**
     * <p>获取在线支付通道接口</p>
     */
    private void getPayConfig() {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", "1");
        }
        catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.GET_MALL_GET_PAY_SHOW, object);
    }

    /**
     * <p>根据订单号获取订单详情</p>
     */
    private void getOrderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNo", mOrderNo);
        }
        catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.GET_BILL_DETAIL_NEW, jsonObject);
    }

    /**
     * Builds a GET link to /mall/linkpay/startup with the order number, the current type's channel
     * code and terminalType "1", and opens it in WebActivity under request 1009; with Alipay
     * selected the query carries channel 2. The page title is always the online pay title string
     * from resources.
     */
    private void startupOnlinePay() {
        if (mCurrentPayType == null)
            return;
        Intent it = new Intent(this, WebActivity.class);
        it.putExtra("title", getString(R.string.online_pay_activity_pay_title_ali_pay));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", mOrderNo);
            jsonObject.put("channel", mCurrentPayType.getType());
            jsonObject.put("terminalType", "1");
            it.putExtra("url",
                    HttpUtils.resetGetUrl(HttpConstants.URL_BASE + "/mall/linkpay/startup", jsonObject));
            // Only the coupon channel adds the "type" extra, while "mall_is_coupons" is sent on
            // both channels as a flag.
            if (mChannel == Channel.Counpons.ordinal()) {
                it.putExtra("type", Channel.Counpons.ordinal());
            }
            it.putExtra("mall_is_coupons", mChannel == Channel.Counpons.ordinal() ? true : false);
            startActivityForResult(it, 1009);
        }
        catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 || resultCode == 1)
            return;
        switch (requestCode) {
        case ActivityRequestIdConstant.ADD_BANK_CARD:
            // The add card screen hands back the new card under the extra "data"; a null card
            // leaves the current one in place.
            BindCardDto bindDto = (BindCardDto) data.getSerializableExtra("data");
            if (bindDto != null) {
                mCurrentBindCard = bindDto;
            }
            // Redraws so the bank view shows the new card's bank name and number tail.
            onRefreshView();
            break;
        // Codes from the web pay page and the result pages: 7 opens the bill view, 5 the user
        // center, 8 the mall index, 9 the loan page, and 6 closes this screen with RESULT_OK for
        // its caller.
        case 1009:
            if (resultCode == 7) {
                goBillActivity();
            }
            else if (resultCode == 5) {
                onPaySuccessPageBack();
            }
            else if (resultCode == 8) {
                goMallIndex();
            }
            else if (resultCode == 6) {
                this.setResult(RESULT_OK);
                this.finish();
            }
            else if (resultCode == 9) {
                goAppIndex();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Each go method closes this screen first, then reopens HomeActivity with CLEAR_TOP and an
     * intentType string that picks the page to show; here that string is "goLoan".
     */
    private void goAppIndex() {
        this.finish();
        // 前往App主页-借款
        Intent goIntent = new Intent(this, HomeActivity.class);
        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goIntent.putExtra("intentType", "goLoan");
        startActivity(goIntent);
    }

    private void goMallIndex() {
        this.finish();
        // 前往商城主页
        Intent goIntent = new Intent(this, HomeActivity.class);
        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goIntent.putExtra("intentType", "go_mall_index");
        startActivity(goIntent);
    }

    private void goBillActivity() {
        this.finish();
        // 带参主页 启动订单页面(压栈HomeActivity)
        Intent goIntent = new Intent(this, HomeActivity.class);
        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goIntent.putExtra("intentType", "start_bill_view");
        startActivity(goIntent);
    }

    // 在支付结果页面返回 跳转主页-个人中心
    private void onPaySuccessPageBack() {
        this.finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentType", "goUserCenter");
        startActivity(intent);
    }

    /**
     * Asks for cards with status 1; the GET_MALL_GET_BIND_CARDS reply either picks the default
     * card or opens the chooser, depending on isInitCards.
     */
    private void getBindCards() {
        JSONObject content = new JSONObject();
        try {
            content.put("status", 1);
        }
        catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.GET_MALL_GET_BIND_CARDS, content);
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        // For 1505 and 1502 the message is itself JSON holding orderNo and transId, which are
        // passed to the processing result page; its result also comes back under 1009.
        if (code.equals("1505") || code.equals("1502")) {
            try {
                JSONObject orderJson = new JSONObject(msg);
                Intent intent = new Intent(this, com.ralteno.huolicard.ui.activity.mall.pay.result.proccessing.PayResultActivity.class);
                intent.putExtra("order_no", orderJson.optString("orderNo"));
                intent.putExtra("trans_id", orderJson.optString("transId"));
                intent.putExtra("channel", mChannel);
                startActivityForResult(intent, 1009);
            }
            catch (Exception e) {
            }

        }
        else if (code.equals("0001")) {
            // For 0001 the message parses into the transaction needed to confirm the card bind by
            // SMS; if it does not parse, nothing is shown.
            final PayTransDto dto = LibGsonUtil.str2Obj(msg, PayTransDto.class);
            if (dto == null)
                return;
            showCodeDialog(getString(R.string.online_pay_mall_dialog_check_code_title), getString(R.string.online_pay_mall_dialog_check_code_desc),
                    new OnPayDialogClickCallback() {

                        @Override
                        public void onClick(String smsCode) {
                            if (TextUtils.isEmpty(smsCode))
                                return;
                            bindCard(smsCode, dto);
                        }
                    });
        }
        else {
            Intent intent = new Intent(this, PayResultActivity.class);
            // The message reaches the failure page as "data" unless the code is -1, 404 or 500; a
            // code of "500", for instance, passes only the order number and channel.
            if (!code.equals("-1") && !code.equals("404") && !code.equals("500")) {
                intent.putExtra("data", msg);
            }
            intent.putExtra("order_no", mOrderNo);
            intent.putExtra("channel", mChannel);
            startActivity(intent);
        }
    }

    /**
     * Confirms the SMS code for the card bind from failure code 0001. The reply arrives as
     * POST_MALL_BIND_CARD_BY_ID.
     */
    private void bindCard(String smsCode, PayTransDto transDto) {
        if (transDto == null) {
            showToast(getString(R.string.add_card_activity_toast_send_sms_first));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.add_card_activity_toast_input_sms_first));
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("smsCode", smsCode);
            content.put("transId", transDto.getTransId());
            content.put("cardId", transDto.getCardId());
        }
        catch (Exception e) {
        }
        onPostHttp(HttpConstants.RequestCode.POST_MALL_BIND_CARD_BY_ID, content);
    }

    /**
     * The dialog hands the typed code to the callback unchanged, so each caller does its own empty
     * check; any exception while building or showing the dialog is printed and no dialog appears.
     */
    private void showCodeDialog(String title, String desc, OnPayDialogClickCallback callback) {
        try {
            final MallPayCodeDialog dialog = new MallPayCodeDialog(this);
            dialog.initTitle(title);
            dialog.initText(desc);
            dialog.setOkListener(smsCode -> callback.onClick(smsCode));
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bank flow runs the product check, then sets the default card, then sends the SMS, then
     * pays. After the product check, Alipay goes through the web page instead.
     */
    @Override
    public void onResponse(int requestId, Object obj) {
        super.onResponse(requestId, obj);
        switch (requestId) {
        // The pay views are shown before the redraw so that the selection highlight lands on a
        // visible view.
        case HttpConstants.RequestCode.GET_MALL_GET_PAY_SHOW:
            initPayType(String.valueOf(obj));
            onRefreshView();
            break;
        case HttpConstants.RequestCode.CHECK_BILL_STATUS:
            // This reply arrives already as a ProductStatusCheckDto, unlike most others here,
            // which come as JSON text and are parsed with LibGsonUtil.
            ProductStatusCheckDto checkDto = (ProductStatusCheckDto) obj;
            if (checkDto.isProductsStatus()) {
                // Any pay type other than Alipay, Wechat included, takes the bank card path.
                if (mCurrentPayType == PayType.Alipay) {
                    startupOnlinePay();
                }
                else {
                    startBankPay();
                }
            }
            else {
                showToast(checkDto.getMsg());
            }
            break;

        case HttpConstants.RequestCode.GET_MALL_PRODUCT_DETAIL:
            ProductDocLinkDto productDocLinkDto = LibGsonUtil.str2Obj(String.valueOf(obj),
                    ProductDocLinkDto.class);
            // The product must report a status of exactly 1; a missing status or any other value
            // stops the flow with a toast and skips the redraw.
            if (productDocLinkDto == null
                    || productDocLinkDto.getProdStatus() == null
                    || productDocLinkDto.getProdStatus().intValue() != 1) {
                showToast(getString(R.string.toast_mall_pay_check_product_not_load));
                return;
            }
            // Clearing the old transaction means goBankPay sends nothing until a new SMS reply
            // stores a fresh one.
            mPayTransDto = null;
            if (mCurrentPayType == PayType.Alipay) {
                startupOnlinePay();
            }
            else {
                // This path asks for the SMS code straight away, without first setting the card as
                // default.
                sendSms();
            }
            break;
        case HttpConstants.RequestCode.GET_BILL_DETAIL_NEW:
            if (!TextUtils.isEmpty(String.valueOf(obj))) {
                mOrderDto = LibGsonUtil.str2Obj(String.valueOf(obj), MallOrderDto.class);
                if (mOrderDto != null) {
                    // The order's total price becomes the amount shown, so on the mall channel the
                    // amount stays unset until this reply arrives.
                    mPayAmount = mOrderDto.getTotalPrice();
                }
            }
            onRefreshView();
            break;
        case HttpConstants.RequestCode.GET_MALL_GET_BIND_CARDS:
            // A reply that is not a card array is dropped before any redraw.
            if (obj == null || !(obj instanceof BindCardDto[]))
                return;
            mBindCardDtos = (BindCardDto[]) obj;
            if (mBindCardDtos != null && mBindCardDtos.length > 0) {
                if (isInitCards == false) {

                    // On the first load the first card whose defaultFlag is "1" becomes current;
                    // if none has it, the current card stays as it was and onRefreshView shows the
                    // no-card state.
                    for (BindCardDto tempDto : mBindCardDtos) {
                        if (!TextUtils.isEmpty(tempDto.getDefaultFlag())
                                && tempDto.getDefaultFlag().equals("1")) {
                            mCurrentBindCard = tempDto;
                            break;
                        }
                    }
                }
                else {
                    MallChooseBankCardsDialog dialog = new MallChooseBankCardsDialog(this);
                    // Picking a card sets it as default through checkMallCard; a null choice leads
                    // to the add card screen instead.
                    dialog.setChooseListener(card -> {
                        if (card != null) {
                            checkMallCard(card.getCardId());
                        }
                        else {
                            startActivityForResult(new Intent(this,
                                    AddCardActivity.class), ActivityRequestIdConstant.ADD_BANK_CARD);
                        }
                    });
                    // The cards are added before the dialog is shown; a failure while showing is
                    // dropped.
                    dialog.addDatas(mBindCardDtos);
                    try {
                        dialog.show();
                    }
                    catch (Exception e) {
                    }

                }
            }
            onRefreshView();
            break;
        // Both the default-card check and the SMS card bind return the card. An SMS is
        // sent only if this came from a pay attempt (isGoPay). Choosing a card from the list
        // clears isGoPay so the choice alone does not start a payment.
        case HttpConstants.RequestCode.GET_MALL_CHECK_CARD:
        case HttpConstants.RequestCode.POST_MALL_BIND_CARD_BY_ID:
            BindCardDto dto = LibGsonUtil.str2Obj(String.valueOf(obj), BindCardDto.class);
            if (dto != null) {
                mCurrentBindCard = dto;
            }
            onRefreshView();
            if (isGoPay) {
                sendSms();
            }
            break;
        // The stored transaction is needed later by goBankPay and by the pay result. A null parse
        // shows no dialog, so the flow stops here.
        case HttpConstants.RequestCode.GET_MALL_CARD_PREPAY:
            mPayTransDto = LibGsonUtil.str2Obj(String.valueOf(obj), PayTransDto.class);
            if (mPayTransDto != null) {
                showToast(getString(R.string.string_certify_code_success));
                showCodeDialog();
            }
            break;
        // The success page gets the pay log, the order number and the transaction id stored by the
        // SMS step, and returns its result under 1009.
        case HttpConstants.RequestCode.GET_MALL_CARD_PAY:
            PayLogDto payLogDto = LibGsonUtil.str2Obj(String.valueOf(obj), PayLogDto.class);
            if (payLogDto != null) {
                Intent intent = new Intent(this, com.ralteno.huolicard.ui.activity.mall.pay.result.success.PayResultActivity.class);
                intent.putExtra("data", payLogDto);
                intent.putExtra("order_no", mOrderNo);
                intent.putExtra("trans_id", mPayTransDto.getTransId());
                intent.putExtra("channel", mChannel);
                startActivityForResult(intent, 1009);
            }
            break;
        default:
            break;
        }
    }

    /**
     * This marks a pay attempt before setting the card as default, so the card check response
     * goes on to send the SMS.
     */
    private void startBankPay() {
        if (mCurrentBindCard == null) {
            showToast(this.getString(R.string.online_pay_activity_toast_not_bind_card));
            return;
        }
        isGoPay = true;
        checkMallCard(mCurrentBindCard.getCardId());
    }

    /**
     * Each known code shows its view, and the last known code in the list becomes the current
     * type; for "1,2" both bank and Alipay views appear with Alipay selected. Empty pieces such as
     * in "1,,3" and unknown codes are skipped, and views are never hidden again here.
     */
    private void initPayType(String types) {
        if (TextUtils.isEmpty(types))
            return;
        String[] typeArray = types.split(",");
        if (typeArray.length > 0) {
            for (String type : typeArray) {
                if (TextUtils.isEmpty(type))
                    continue;
                switch (type) {
                case "1":
                    mBankOnlinePay.setVisibility(View.VISIBLE);
                    mCurrentPayType = PayType.Bank;
                    break;
                case "2":
                    mAliPay.setVisibility(View.VISIBLE);
                    mCurrentPayType = PayType.Alipay;
                    break;
                case "3":
                    mWechatPay.setVisibility(View.VISIBLE);
                    mCurrentPayType = PayType.Wechat;
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    protected void onClickLeft() {
        super.onClickLeft();
        if (mChannel == Channel.Mall.ordinal()) {
            Intent goIntent = new Intent(OnlinePayActivity.this, HomeActivity.class);
            goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goIntent.putExtra("intentType", "start_bill_view");
            startActivity(goIntent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bankpay:
            mCurrentPayType = PayType.Bank;
            onRefreshView();
            break;
        case R.id.alipay:
            mCurrentPayType = PayType.Alipay;
            onRefreshView();
            break;
        case R.id.wechatpay:
            mCurrentPayType = PayType.Wechat;
            onRefreshView();
            break;
        case R.id.btn_submit:
            isGoPay = true;
            goSubmit();
            break;
        default:
            break;
        }
    }

    /**
     * A mall order is paid only when it has loaded, a pay type is set, its state is 0 and it has a
     * number. The server then checks that the product is still on sale. The coupon channel
     * skips that check and starts paying at once.
     */
    private void goSubmit() {
        if (mChannel == Channel.Mall.ordinal()) {
            if (mOrderDto == null)
                return;
            if (mCurrentPayType == null)
                return;
            if (mOrderDto.getState() == null || mOrderDto.getState() != 0
                    || TextUtils.isEmpty(mOrderDto.getNo()))
                return;
            // 根据订单号查询商品是否在售
            checkBillStatus(mOrderDto.getNo());
        }
        else {
            // The coupon channel drops any stored transaction before paying, so an old SMS
            // transaction is not reused.
            mPayTransDto = null;
            if (mCurrentPayType == PayType.Alipay) {
                startupOnlinePay();
            }
            else {
                startBankPay();
            }
        }
    }

    /**
     * <p>
     * 根据火力订单号查询商城订单状态
     * </p>
     */
    private void checkBillStatus(String billNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", billNo);
        }
        catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.CHECK_BILL_STATUS, jsonObject);
    }

    /**
     * This dialog asks for the payment SMS code after the prepay reply; an empty entry is ignored,
     * so the dialog's own handling decides whether it stays open.
     */
    protected void showCodeDialog() {
        showCodeDialog(getString(R.string.online_pay_activity_dialog_title_input_certify_code),
                getString(R.string.online_pay_activity_dialog_hint_input_certify_code),
                new OnPayDialogClickCallback() {

                    @Override
                    public void onClick(String smsCode) {
                        if (TextUtils.isEmpty(smsCode))
                            return;
                        goBankPay(smsCode);
                    }
                });
    }

    /**
     * Needs the transaction from the SMS step, a code of exactly 6 characters and a card.
     * Otherwise nothing is sent.
     */
    private void goBankPay(String smsCode) {
        if (mPayTransDto == null || TextUtils.isEmpty(smsCode) || smsCode.length() != 6
                || mCurrentBindCard == null)
            return;
        JSONObject content = new JSONObject();
        try {
            content.put("orderNo", mOrderNo);
            // The channel is always Bank's code 1 here, whatever type is selected, while sendSms
            // sends the selected type's code.
            content.put("channel", PayType.Bank.getType());
            content.put("cardId", mCurrentBindCard.getCardId());
            content.put("smsCode", smsCode);
            content.put("transId", mPayTransDto.getTransId());
            // The trade date and business number come from the prepay reply stored in mPayTransDto
            // and must belong to the same transaction as transId.
            content.put("tradeDate", mPayTransDto.getTradeDate());
            content.put("businessNo", mPayTransDto.getBusinessNo());
            content.put("terminalType", "1");
        }
        catch (Exception e) {
        }
        onPostHttp(HttpConstants.RequestCode.GET_MALL_CARD_PAY, content);
    }

    /**
     * Posts the order, the selected type's channel code and the current card; the
     * GET_MALL_CARD_PREPAY reply stores the transaction and opens the code dialog.
     */
    private void sendSms() {
        if (mCurrentBindCard == null) {
            showToast(this.getString(R.string.online_pay_activity_toast_not_bind_card));
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("orderNo", mOrderNo);
            // mCurrentPayType must be set before this line; every caller reaches it from a pay
            // attempt that follows a type selection.
            content.put("channel", mCurrentPayType.getType());
            content.put("cardId", mCurrentBindCard.getCardId());
            content.put("terminalType", "1");
        }
        catch (Exception e) {
        }
        onPostHttp(HttpConstants.RequestCode.GET_MALL_CARD_PREPAY, content);
    }

    @Override
    public void onRefreshView() {
        if (mOrderDto != null) {
            mNoView.setText(mOrderDto.getNo());
            mSubmitView.setVisibility(View.VISIBLE);
        }
        if (mCurrentBindCard == null
                && (mBindCardDtos == null || mBindCardDtos.length == 0)) {
            mBankOnlinePay.setCardCode(null);
        }
        else if (mCurrentBindCard != null) {
            String cardCodeFormat = getString(R.string.online_pay_activity_card_code);
            mBankOnlinePay.setCardCode(String.format(cardCodeFormat,
                    mCurrentBindCard.getBankName(), mCurrentBindCard.getCardCodeSub()));
        }
        else {
            mBankOnlinePay.setViewStatus(true);
        }
        // The amount is drawn with the yuan string appended, so an amount of "99.00" shows as
        // "99.00" followed by that unit.
        mPayAmountView.setText(mPayAmount + getString(R.string.string_yuan));
        if (mCurrentPayType == null) {
            mSubmitView.setVisibility(View.GONE);
            return;
        }
        mSubmitView.setVisibility(View.VISIBLE);
        // Exactly one pay view is marked selected, matching the current type, so the highlight
        // always follows mCurrentPayType after any change.
        switch (mCurrentPayType) {
        case Alipay:
            mAliPay.setSelected(true);
            mWechatPay.setSelected(false);
            mBankOnlinePay.setSelected(false);
            break;
        case Wechat:
            mBankOnlinePay.setSelected(false);
            mWechatPay.setSelected(true);
            mAliPay.setSelected(false);
            break;
        case Bank:
            mBankOnlinePay.setSelected(true);
            mWechatPay.setSelected(false);
            mAliPay.setSelected(false);
            break;
        default:
            break;
        }
        getResources().getStringArray(R.array.array_mall_pay_type);
        mSubmitView.setText(getString(R.string.online_pay_activity_btn_confirm_pay));
    }

}
