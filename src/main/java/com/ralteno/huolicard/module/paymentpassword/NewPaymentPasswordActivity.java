/*
 * Takes the new payment password twice. When both entries match, it posts the text under the key
 * code with RESET_PAYMENT_PASSWORD. A response for that code shows a success toast and closes the
 * screen. Mismatched entries show a toast and clear both fields.
 */
package com.ralteno.huolicard.module.paymentpassword;

import android.os.Bundle;
import android.widget.EditText;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.http.HttpConstants;

import java.util.HashMap;
import java.util.Map;

public class NewPaymentPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment_password);
        setTitle("输入新密码");

        EditText etNew1 = findViewById(R.id.new_payment_password1);
        EditText etNew2 = findViewById(R.id.new_payment_password2);

        findViewById(R.id.new_payment_password_action).setOnClickListener(view -> {
            // The only check is exact text equality, with no length or format rule, so two empty
            // fields count as matching and are posted.
            if (etNew1.getText().toString().equals(etNew2.getText().toString()
            )) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", etNew1.getText().toString());
                onPostHttp(HttpConstants.RequestCode.RESET_PAYMENT_PASSWORD, map);
            } else {
                showToast("密码不一致，请重新输入！");
                // Both fields are cleared so the pair is typed again from scratch.
                etNew1.getText().clear();
                etNew2.getText().clear();
            }
        });
    }

    @Override
    public <T> void onResponse(int what, T t) {
        super.onResponse(what, t);
        // Any RESET_PAYMENT_PASSWORD response that reaches here is shown as success and closes the screen.
        if (what == HttpConstants.RequestCode.RESET_PAYMENT_PASSWORD) {
            showToast("修改成功！");
            finish();
        }
    }
}
