/*
 * Runs a one-product installment checkout. The product comes as JSON in the "data" intent extra,
 * and server replies fill in the installment periods, the repayment plan for the chosen period,
 * the delivery address, its freight and the agreements to accept. Every reply arrives in
 * onResponse, keyed by request code. Buying is a chain of requests: the password status check
 * opens the password dialog, verification creates the order, and the order's id is used to create
 * the bill, which opens the result screen. Fields carry state between these steps: the chosen
 * period, the current address and the last entered password.
 */
package com.ralteno.huolicard.module.staginggoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ProductCheckDto;
import com.ralteno.huolicard.bean.ProductsInstallmentDto;
import com.ralteno.huolicard.bean.ReceiveAddressInfo;
import com.ralteno.huolicard.bean.StagingDetailDto;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.receivingaddress.ReceivingAddressActivity;
import com.ralteno.huolicard.module.receivingaddress.ReceivingAddressAddActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.PaymentPasswordDialog;
import com.ralteno.huolicard.widget.StagingDetailDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the password dialog's listener, so the dialog hands each entered password back
 * through onResultFirst or onResult.
 */
public class StagingGoodsOrderActivity extends BaseActivity implements PaymentPasswordDialog.OnResultListener {
    /**
     * Freight reply for the current address. It is reset to null each time a new freight request
     * starts and when the address list comes back empty.
     */
    private ProductCheckDto mFreightDto;
    /**
     * Address the bill is sent to. It is chosen from the address list reply or from an address
     * screen's result, and it stays null until one exists.
     */
    private ReceiveAddressInfo mCurrentAddressInfo;
    /**
     * Product parsed from the "data" extra. Its "money" field is the price shown, the amount of
     * the repayment plan and the borrow amount of the order.
     */
    private JSONObject mMallInfo;
    private View vAddressAdd;
    private View vAddressLayout;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressDetail;
    private ImageView ivProduct;
    private TextView tvProductName;
    private TextView tvProductPrice;
    private TextView tvAmount;
    private TextView tvFreight;
    private TextView tvEach;
    private CheckBox cbAgree;
    private RadioGroup rg;
    /**
     * Period count of the checked radio button. It is sent as the order's borrowNumber and as the
     * bill's period.
     */
    private String borrowNumber;
    /**
     * Repayment plan rows for the chosen period; the same list object is handed to the detail
     * dialog.
     */
    private List<StagingDetailDto> list = new ArrayList<>();
    private StagingDetailDialog stagingDetailDialog;
    private ProductsInstallmentDto installmentDto;
    private PaymentPasswordDialog paymentPasswordDialog;
    /**
     * Password from the last verification attempt, kept so createBill can send it as "verify" once
     * the order exists.
     */
    private String paymentPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_goods_order);
        setTitle("确认订单");
        // The action button, the per-period amount and both address views all route their taps to
        // onClick below.
        findViewById(R.id.staging_goods_order_action).setOnClickListener(this);
        vAddressAdd = findViewById(R.id.staging_goods_order_address_add);
        vAddressLayout = findViewById(R.id.staging_goods_order_address_layout);
        tvAddressName = findViewById(R.id.staging_goods_order_address_name);
        tvAddressPhone = findViewById(R.id.staging_goods_order_address_phone);
        tvAddressDetail = findViewById(R.id.staging_goods_order_address_detail);
        ivProduct = findViewById(R.id.staging_goods_order_product_icon);
        tvProductName = findViewById(R.id.staging_goods_order_product_name);
        tvProductPrice = findViewById(R.id.staging_goods_order_product_price);
        tvAmount = findViewById(R.id.staging_goods_order_amount);
        tvFreight = findViewById(R.id.staging_goods_order_freight);
        tvEach = findViewById(R.id.staging_goods_order_each);
        cbAgree = findViewById(R.id.staging_goods_order_cb);
        // Needed so the ClickableSpans later set on the checkbox text receive taps.
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());

        tvEach.setOnClickListener(this);
        vAddressAdd.setOnClickListener(this);
        vAddressLayout.setOnClickListener(this);

        // If the extra is missing or is not JSON, the exception is swallowed, mMallInfo stays null
        // and the product views stay blank.
        String data = getIntent().getStringExtra("data");
        try {
            mMallInfo = new JSONObject(data);
            Glide.with(this).load(mMallInfo.optString("image")).into(ivProduct);
            tvProductName.setText(mMallInfo.optString("title"));
            tvProductPrice.setText("¥" + mMallInfo.optString("money"));
            tvAmount.setText("¥" + mMallInfo.optString("money"));
        } catch (Exception e) {
        }

        rg = findViewById(R.id.staging_goods_order_rg);

        // Asks for the installment periods. The reply builds one radio button per period and
        // checks the first, which requests the first repayment plan.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        onPostHttp(HttpConstants.RequestCode.GET_MALL_CREDIT, params);

        // The reply picks an address and then asks for its freight.
        onGetHttp(HttpConstants.RequestCode.GET_ADDRESS_LIST);

        paymentPasswordDialog = new PaymentPasswordDialog(this);
        paymentPasswordDialog.setListener(this);

        // Fetches the agreements for this app id and type. The reply turns them into links in the
        // checkbox text, or hides the checkbox when there are none.
        Map<String, Object> param = new HashMap<>();
        param.put("appId", "1");
        param.put("type", "4");
        onGetHttp(HttpConstants.RequestCode.GET_PROTOCOL, param);

        stagingDetailDialog = new StagingDetailDialog(this);
    }

    /**
     * Key for the freight request: productId and jr_quantity joined by a dash, e.g. product 123
     * with quantity 1 gives "123-1". It is empty when no product was parsed.
     */
    private String getFreightSkuId() {
        return mMallInfo != null ?
                mMallInfo.optString("productId") + "-" + mMallInfo.optString("jr_quantity") :
                "";
    }

    /**
     * Without an address there is no region, so nothing is sent. Otherwise the old freight is
     * dropped and a request goes out with the sku key and the address's deepest area id; the reply
     * sets tvFreight.
     */
    private void loadFreight() {
        if (mCurrentAddressInfo == null) {
            return;
        }
        mFreightDto = null;
        JSONObject object = new JSONObject();
        try {
            object.put("specIdAndNums", getFreightSkuId());
            object.put("regionId", mCurrentAddressInfo.getDeepestAreaId());
        } catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.GET_MALL_PRODUCT_FREIGHT, object);
    }

    @Override
    public <T> void onResponse(int requestCode, T response) {
        super.onResponse(requestCode, response);
        switch (requestCode) {
            // The order was created, and its orderId goes to createBill, the last request of the
            // purchase.
            case HttpConstants.RequestCode.GENERATE_ORDER:
                try {
                    JSONObject object = new JSONObject((String) response);
                    String orderId = object.getString("orderId");
                    createBill(orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.CHECK_PAYMENT_PASSWORD_STATUS:
                paymentPasswordDialog.show();
                // Boolean.valueOf is true only for the text "true" in any case, and false for null
                // or anything else. Only a true reply calls notFirst on the dialog, which is shown
                // either way.
                Boolean b = Boolean.valueOf((String) response);
                if (b) {
                    paymentPasswordDialog.notFirst();
                }
                break;
            // After a new password is stored, the same dialog also gets notFirst.
            case HttpConstants.RequestCode.SET_PAYMENT_PASSWORD:
                paymentPasswordDialog.notFirst();
                break;
            // Verification succeeded, so the chain goes on to create the order.
            case HttpConstants.RequestCode.VERIFY_PAYMENT_PASSWORD:
                createOrder();
                break;
            case HttpConstants.RequestCode.GET_REPAYMENT_PLAN:
                StagingDetailDto[] dtos = LibGsonUtil.str2Obj((String) response, StagingDetailDto[].class);
                if (dtos != null) {
                    // The details of the period chosen last replace any earlier ones.
                    list.clear();
                    list.addAll(Arrays.asList(dtos));
                    // The per-period amount shown is the first plan row's total; tapping it opens
                    // the dialog with all rows.
                    tvEach.setText("¥" + CollectionUtils.getFirstItem(list).getPerTotalAmount());
                    stagingDetailDialog.setData(list);
                }
                break;
            case HttpConstants.RequestCode.CREATE_BILL_NEW:
                // The bill was created. The result screen opens, and this activity is not
                // finished, so it stays on the back stack.
                startActivity(new Intent(this, StagingGoodsOrderStateActivity.class));
                break;
            case HttpConstants.RequestCode.GET_PROTOCOL:
                try {
                    JSONArray array = new JSONArray((String) response);
                    // Each agreement name is appended in book-title brackets, and its span covers
                    // exactly that bracketed part. For example, the prefix is 4 characters, so a
                    // first name "A" gives span 4 to 7 over "《A》", and the next name starts at 7.
                    String contentRaw = "我已同意";
                    List<ServiceClickableSpan> spans = new ArrayList<>();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            ServiceClickableSpan serviceClickableSpan = new ServiceClickableSpan();
                            serviceClickableSpan.setText(object.optString("name"));
                            String name = "《" + object.optString("name") + "》";
                            serviceClickableSpan.setUrl(object.optString("url"));
                            serviceClickableSpan.setStart(contentRaw.length());
                            contentRaw = contentRaw + name;
                            serviceClickableSpan.setEnd(contentRaw.length());
                            spans.add(serviceClickableSpan);
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(contentRaw);
                        for (ServiceClickableSpan span : spans) {
                            // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge would
                            // join the span; this text is not edited afterwards.
                            builder.setSpan(span, span.getStart(), span.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        cbAgree.setText(builder);
                    } else {
                        // A hidden checkbox also disables the agreement check in onClick, which
                        // applies only while it is visible.
                        cbAgree.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.GET_MALL_CREDIT:
                installmentDto = LibGsonUtil.str2Obj((String) response, ProductsInstallmentDto.class);
                // With no periods, no button is built and borrowNumber stays null.
                if (installmentDto != null && !CollectionUtils.isEmpty(installmentDto.getPeriods())) {
                    for (int i = 0; i < installmentDto.getPeriods().size(); i++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(installmentDto.getPeriods().get(i) + "期");
                        radioButton.setTextSize(14);
                        radioButton.setLines(1);
                        radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.text_color_staging_goods_order_rb));
                        radioButton.setButtonDrawable(null);
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staging_goods_order_rb));
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_75), getResources().getDimensionPixelSize(R.dimen.dp_30));
                        // A left margin separates each button from the one before it; the first
                        // has none.
                        if (i != 0) {
                            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
                        }
                        rg.addView(radioButton, lp);

                        // Copy of the loop index, so the lambda captures a value that does not
                        // change.
                        int index = i;
                        // Checking a button stores its period, clears the old plan and requests
                        // the plan for the product price over that many periods. Unchecking does
                        // nothing.
                        radioButton.setOnCheckedChangeListener((button, isChecked) -> {
                            if (isChecked) {
                                if (this.installmentDto == null ||
                                        CollectionUtils.isEmpty(this.installmentDto.getPeriods())) {
                                    return;
                                }
                                borrowNumber = this.installmentDto.getPeriods().get(index);
                                list.clear();
                                Map<String, Object> param = new HashMap<>();
                                param.put("amount", mMallInfo.optString("money"));
                                param.put("number", borrowNumber);
                                onPostHttp(HttpConstants.RequestCode.GET_REPAYMENT_PLAN, param);
                            }
                        });
                    }
                    // Checking the first button fires its listener, so the first period's plan
                    // loads without a tap.
                    rg.check(rg.getChildAt(0).getId());
                }
                break;
            case HttpConstants.RequestCode.GET_ADDRESS_LIST:
                ReceiveAddressInfo[] infos = LibGsonUtil.str2Obj(String.valueOf(response), ReceiveAddressInfo[].class);
                if (infos != null && infos.length > 0) {
                    // The first address flagged as default is used; if none is flagged, the first
                    // in the list is used.
                    for (ReceiveAddressInfo info : infos) {
                        if (info.getDefault() != null && info.getDefault()) {
                            mCurrentAddressInfo = info;
                            break;
                        }
                    }
                    if (mCurrentAddressInfo == null) {
                        mCurrentAddressInfo = infos[0];
                    }
                    tvAddressName.setText(mCurrentAddressInfo.getReceiveName());
                    tvAddressPhone.setText(mCurrentAddressInfo.getReceivePhone());
                    // Area and street are joined by a space, or the street alone is shown when the
                    // area is empty.
                    tvAddressDetail.setText((TextUtils.isEmpty(mCurrentAddressInfo.getReceiveArea()) ? "" : mCurrentAddressInfo.getReceiveArea() + " ") + mCurrentAddressInfo.getReceiveAddress());
                    loadFreight();
                } else {
                    // For an empty or unparsable list, the address and freight are cleared but the
                    // views are left as they were.
                    mCurrentAddressInfo = null;
                    mFreightDto = null;
                }
                if (mCurrentAddressInfo != null) {
                    vAddressAdd.setVisibility(View.GONE);
                    vAddressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case HttpConstants.RequestCode.GET_MALL_PRODUCT_FREIGHT:
                //实际运费
                mFreightDto = LibGsonUtil.str2Obj(String.valueOf(response), ProductCheckDto.class);
                tvFreight.setText("¥" + mFreightDto.getFreight());
                break;
        }
    }

    /**
     * Sends the bill for a created order: the address id, the order id, a one-item sku list with
     * quantity 1 and activityId defaulting to "0" when empty, the chosen period, and the verified
     * password as "verify". It is posted as a request body, and the reply opens the result screen.
     */
    private void createBill(String orderId) {
        // The address is checked again here because this runs only after several replies.
        if (mCurrentAddressInfo == null) {
            showToast("添加收货地址~");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("addressId", mCurrentAddressInfo.getId());
        params.put("orderId", orderId);
        params.put("num", 1);

        JSONArray skuList = new JSONArray();
        // With no product, the sku list is sent empty.
        if (mMallInfo != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("skuId", mMallInfo.optString("productId"));
                object.put("num", 1);
                String tempActivityId = mMallInfo.optString("activityId");
                object.put("activityId", TextUtils.isEmpty(tempActivityId) ? "0" : tempActivityId);
                skuList.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("skuList", skuList);

        params.put("period", borrowNumber);
        params.put("typeFrom", 0);
        params.put("channel", 1);
        params.put("appId", 1);
        params.put("verify", paymentPassword);

        onBodyHttp(HttpConstants.RequestCode.CREATE_BILL_NEW, params);
    }

    /**
     * Creates the loan order from product and credit ids held by CacheManager, the chosen period
     * and the product price. The reply carries the orderId that createBill needs.
     */
    private void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", CacheManager.getCache().getProductId());
        params.put("creditId", CacheManager.getCache().getCreditId());
        params.put("channel", "1");
        params.put("type", "1");
        params.put("borrowNumber", borrowNumber);
        params.put("borrowAmount", mMallInfo.optString("money"));
        params.put("platform", "1");
        params.put("source", "1");

        onBodyHttp(HttpConstants.RequestCode.GENERATE_ORDER, params);
    }

    private void checkPaymentPassword() {
        // Starts the purchase chain; the reply opens the password dialog.
        onPostHttp(HttpConstants.RequestCode.CHECK_PAYMENT_PASSWORD_STATUS);
    }

    /**
     * Both address screens return the chosen address as a Serializable "data" extra. It replaces
     * the current address, refreshes the views and reloads the freight. A cancelled result or
     * missing data leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && ((requestCode == ActivityRequestIdConstant.ADD_ADDRESS || requestCode == ActivityRequestIdConstant.CHOOSE_ADDRESS) && data != null)) {
            mCurrentAddressInfo = (ReceiveAddressInfo) data.getSerializableExtra("data");
            if (mCurrentAddressInfo != null) {
                vAddressAdd.setVisibility(View.GONE);
                vAddressLayout.setVisibility(View.VISIBLE);
                tvAddressName.setText(mCurrentAddressInfo.getReceiveName());
                tvAddressPhone.setText(mCurrentAddressInfo.getReceivePhone());
                tvAddressDetail.setText((TextUtils.isEmpty(mCurrentAddressInfo.getReceiveArea()) ? "" : mCurrentAddressInfo.getReceiveArea() + " ") + mCurrentAddressInfo.getReceiveAddress());
                loadFreight();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.staging_goods_order_address_add:
                Intent intent = new Intent(this, ReceivingAddressAddActivity.class);
                startActivityForResult(intent, ActivityRequestIdConstant.ADD_ADDRESS);
                break;
            case R.id.staging_goods_order_address_layout:
                Intent listActivity = new Intent(this, ReceivingAddressActivity.class);
                startActivityForResult(listActivity, ActivityRequestIdConstant.CHOOSE_ADDRESS);
                break;
            case R.id.staging_goods_order_each:
                // The guard keeps an already open dialog from being shown twice.
                if (!stagingDetailDialog.isShowing()) {
                    stagingDetailDialog.show();
                }
                break;
            case R.id.staging_goods_order_action:
                // The agreement must be ticked only while the checkbox is shown.
                if (cbAgree.getVisibility() == View.VISIBLE && cbAgree.isChecked() == false) {
                    showToast("请同意相关协议");
                    return;
                }
                // The bill needs an address, and the order is made before the bill, so it is
                // asked for before anything is sent.
                if (mCurrentAddressInfo == null) {
                    showToast("添加收货地址~");
                    return;
                }
                checkPaymentPassword();
                break;
        }
    }

    /**
     * The dialog calls this for a first-time password, which is sent to the server as "code" to be
     * stored.
     */
    @Override
    public void onResultFirst(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", password);
        onPostHttp(HttpConstants.RequestCode.SET_PAYMENT_PASSWORD, params);
    }

    /**
     * The dialog calls this for an entered password. The password is kept before verification
     * because createBill sends it later.
     */
    @Override
    public void onResult(String password) {
        paymentPassword = password;
        Map<String, Object> params = new HashMap<>();
        params.put("code", password);
        onPostHttp(HttpConstants.RequestCode.VERIFY_PAYMENT_PASSWORD, params);
    }

    /**
     * Link for one agreement. It holds the name, the url and the character range it covers in the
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

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(ContextCompat.getColor(StagingGoodsOrderActivity.this,
                    R.color.color_3D9DFD));
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(StagingGoodsOrderActivity.this, WebActivity.class);
            intent.putExtra("title", text);
            intent.putExtra("url", resetUrl(mUrl));
            startActivity(intent);
        }
    }

    /**
     * Appends channelId=3, terminalType=1 and the user's login token as query parameters, after
     * "&" if the url already has a "?" and after "?" otherwise. For example, "page" becomes
     * "page?channelId=3&terminalType=1&loginToken=" followed by the token.
     */
    private String resetUrl(String url) {
        String finalUrl = url.contains("?") ? url + "&" : url + "?";
        finalUrl = finalUrl + "channelId=" + 3 + "&terminalType=" + 1;
        finalUrl += "&loginToken=" + Global.getUserToken();
        return finalUrl;
    }
}
