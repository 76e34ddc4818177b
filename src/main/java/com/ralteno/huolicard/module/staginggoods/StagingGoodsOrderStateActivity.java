/*
 * Result screen opened once a bill is created. It sets its title and wires two buttons: one opens
 * the goods screen and the other the loan confirmation screen. It also requests the mall credit
 * info, and the show status in the reply decides which buttons become visible.
 */
package com.ralteno.huolicard.module.staginggoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ProductsInstallmentDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.loan.StagingConfirmActivity;

import java.util.HashMap;
import java.util.Map;

public class StagingGoodsOrderStateActivity extends BaseActivity {
    private View vAction1;
    private View vAction2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_goods_order_state);

        vAction1 = findViewById(R.id.order_status_action1);
        vAction2 = findViewById(R.id.order_status_action2);

        setTitle("付款成功");

        vAction1.setOnClickListener(
                v -> startActivity(new Intent(this, StagingGoodsActivity.class))
        );
        vAction2.setOnClickListener(
                v -> startActivity(new Intent(this, StagingConfirmActivity.class))
        );

        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        // This is the same credit request the order screen sends, read here only for its show
        // status.
        onPostHttp(HttpConstants.RequestCode.GET_MALL_CREDIT, params);
    }

    @Override
    public <T> void onResponse(int requestCode, T response) {
        super.onResponse(requestCode, response);
        if (requestCode == HttpConstants.RequestCode.GET_MALL_CREDIT) {
            ProductsInstallmentDto dto = LibGsonUtil.str2Obj((String) response, ProductsInstallmentDto.class);
            if (dto != null) {
                // Status 8 shows both buttons, and 3 or 7 shows only the first. Any other value,
                // or an unparsable reply, changes nothing, so both keep the visibility set in the
                // layout.
                switch (dto.getShowStatus()) {
                    case 8:
                        vAction1.setVisibility(View.VISIBLE);
                        vAction2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 7:
                        vAction1.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
