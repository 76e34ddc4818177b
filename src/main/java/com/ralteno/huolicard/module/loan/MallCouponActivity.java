/*
 * Shows a mall coupon passed in as a Serializable MallCouponInfoDto under the "data" extra: the
 * coupon amount and pay amount with the yuan string appended, the validity days through a format
 * string, and the purchase notes. The extra must be present, because its getters are called with
 * no null check.
 */
package com.ralteno.huolicard.module.loan;

import android.os.Bundle;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.MallCouponInfoDto;

public class MallCouponActivity extends BaseActivity{
    private TextView tvTopAmount;
    private TextView tvValidityTerm;
    private TextView tvCouponAmount;
    private TextView tvBuyNoticeTip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_coupon);
        initActionBar();
        setTitle(getString(R.string.contract_loan));

        tvTopAmount = ( TextView)findViewById(R.id.activity_mall_coupon_top_amount);
        tvValidityTerm = (TextView) findViewById(R.id.activity_mall_coupon_validity_term);
        tvCouponAmount = (TextView) findViewById(R.id.activity_mall_coupon_amount);
        tvBuyNoticeTip = (TextView) findViewById(R.id.activity_mall_coupon_buy_notice_tip);

        MallCouponInfoDto couponInfoDto= (MallCouponInfoDto) getIntent().getSerializableExtra("data");
        tvTopAmount.setText(couponInfoDto.getCouponAmount()+getString(R.string.string_yuan));
        tvValidityTerm.setText(String.format(getString(R.string.string_day_format),String.valueOf(couponInfoDto.getValidityDay())));
        tvCouponAmount.setText(couponInfoDto.getPayAmount()+getString(R.string.string_yuan));
        // A null introduction shows as empty; otherwise each "&" becomes a line break, so "a&b"
        // shows as two lines.
        tvBuyNoticeTip.setText((couponInfoDto.getIntroduce()==null)?"":couponInfoDto.getIntroduce().replace("&","\n"));



    }
}
