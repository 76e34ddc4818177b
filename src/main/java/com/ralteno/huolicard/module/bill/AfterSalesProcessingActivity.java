/*
 * Fills the form from the "data" extra, then loads the logistics companies. It submits the
 * shipping and refund account details for that record. onCreate sends the companies request, and
 * onResponse turns the JSON reply into list and hands it to the dialog. Picking a row in the
 * dialog calls onItemSelected, which writes the company name into the label. The submit tap checks
 * the fields in a fixed order and then posts them. Its success response closes the screen with
 * RESULT_OK.
 */
package com.ralteno.huolicard.module.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.LogisticsCompanyInfo;
import com.ralteno.huolicard.bean.ServiceRecordInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.widget.LogisticsCompanyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering return shipping and refund account details for one after-sales record. It
 * loads the logistics companies and submits the form.
 */
public class AfterSalesProcessingActivity extends BaseActivity implements LogisticsCompanyDialog.OnDialogSelectedListener {
    private TextView tvLogistics;
    private EditText etLogisticsNo;
    private EditText etName;
    private EditText etIdentityNo;
    private EditText etBankCardNo;
    private EditText etBank;
    private EditText etPhone;

    /**
     * Comes from the "data" extra and must be non-null, since onCreate reads it straight away; its
     * id is sent as afterId on submit.
     */
    private ServiceRecordInfo serviceRecordInfo;

    private LogisticsCompanyDialog dialog;
    /**
     * Only grows, and only in the companies response; the dialog gets no list until that response
     * has been parsed.
     */
    private List<LogisticsCompanyInfo> list = new ArrayList<>();

    @Override
    public void onItemSelected(int position) {
        // The position indexes into list, which only the companies response fills. It is the same
        // list handed to the dialog, so the indices line up.
        tvLogistics.setText(list.get(position).getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_processing);

        setTitle("售后处理");

        findViewById(R.id.activity_after_sales_processing_action).setOnClickListener(this);
        tvLogistics = (TextView) findViewById(R.id.activity_after_sales_processing_logistics);
        etLogisticsNo = (EditText) findViewById(R.id.activity_after_sales_processing_logistics_no);
        etName = (EditText) findViewById(R.id.activity_after_sales_processing_name);
        etIdentityNo = (EditText) findViewById(R.id.activity_after_sales_processing_identity_no);
        etBankCardNo = (EditText) findViewById(R.id.activity_after_sales_processing_bankcard_no);
        etBank = (EditText) findViewById(R.id.activity_after_sales_processing_bank);
        etPhone = (EditText) findViewById(R.id.activity_after_sales_processing_phone);

        serviceRecordInfo = (ServiceRecordInfo) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.activity_after_sales_processing_result)).setText(serviceRecordInfo.getMemo());
        
        // With no company on the record the label keeps the layout's text. Submit treats the
        // please_choose string as no company chosen, so an existing company passes that check
        // unchanged.
        if (!TextUtils.isEmpty(serviceRecordInfo.getTrackingCompany()))
            tvLogistics.setText(serviceRecordInfo.getTrackingCompany());
        etLogisticsNo.setText(serviceRecordInfo.getTrackingNumber());
        etName.setText(serviceRecordInfo.getName());
        etIdentityNo.setText(serviceRecordInfo.getIdCard());
        etBankCardNo.setText(serviceRecordInfo.getBankNo());
        etBank.setText(serviceRecordInfo.getOpenBank());
        etPhone.setText(serviceRecordInfo.getOpenPhone());

        tvLogistics.setOnClickListener(this);
        dialog = new LogisticsCompanyDialog(this);
        dialog.setListener(this);

        // Sent once per creation; the reply is handled in onResponse under COMPANY_LIST.
        onPostHttp(HttpConstants.RequestCode.COMPANY_LIST);
    }

    @Override
    public <T> void onResponse(int what, T response) {
        super.onResponse(what, response);
        switch (what) {
            case HttpConstants.RequestCode.COMPANY_LIST:
                try {
                    // The body must be a JSON array string. A malformed body throws here before
                    // anything is added, and the exception is only logged, so setList is never
                    // reached and the dialog gets no companies.
                    JSONArray array = new JSONArray((String) response);
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject object = array.optJSONObject(index);
                        // Each element is turned back into text and mapped by Gson onto
                        // LogisticsCompanyInfo.
                        LogisticsCompanyInfo item = new Gson().fromJson(object.toString(),
                                LogisticsCompanyInfo.class);
                        list.add(item);
                    }
                    dialog.setList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Success reports RESULT_OK to the caller and closes the screen, so a second submit
            // cannot come from this instance.
            case HttpConstants.RequestCode.SUBMIT_REFUND_EXPRESS_INFO:
                showToast("提交成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_after_sales_processing_logistics:
                if (dialog != null)
                    dialog.show();
                break;
            case R.id.activity_after_sales_processing_action:
                // Each check shows one toast and stops at the first failing field. For example,
                // with both the logistics number and the name empty, only the logistics-number
                // message appears.
                if (getResources().getString(R.string.please_choose).equals(
                        tvLogistics.getText()
                                .toString())) {
                    showToast("请选择物流公司");
                    break;
                }
                if (TextUtils.isEmpty(etLogisticsNo.getText().toString().trim())) {
                    showToast("请输入物流编号");
                    break;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.hint_real_name));
                    break;
                }
                if (TextUtils.isEmpty(etIdentityNo.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.hint_identity));
                    break;
                }
                if (TextUtils.isEmpty(etBankCardNo.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.hint_card_num));
                    break;
                }
                if (TextUtils.isEmpty(etBank.getText().toString().trim())) {
                    showToast("开户行不能为空");
                    break;
                }
                // The phone must pass EnvironmentUtil.isMobile, not just be non-blank. Here return
                // ends onClick just as break would.
                if (!EnvironmentUtil.isMobile(etPhone.getText().toString()
                        .trim())) {
                    showToast(getResources().getString(
                            R.string.login_dynamic_check_format_fail));
                    return;
                }

                // Fields are checked after trimming but sent as typed, with any surrounding spaces
                // kept. trackingCompany is the label text, either the picked company or the one
                // already on the record.
                Map<String, Object> map = new HashMap<>();
                map.put("afterId", serviceRecordInfo.getId());
                map.put("trackingCompany", tvLogistics.getText()
                        .toString());
                map.put("trackingNumber", etLogisticsNo.getText()
                        .toString());
                map.put("name", etName.getText().toString());
                map.put("idCard", etIdentityNo.getText().toString());
                map.put("bankNo", etBankCardNo.getText().toString());
                map.put("openBank", etBank.getText().toString());
                map.put("openPhone", etPhone.getText().toString());
                onPostHttp(HttpConstants.RequestCode.SUBMIT_REFUND_EXPRESS_INFO, map);
                break;
        }
    }
}
