package com.ralteno.huolicard.base;

import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.AuthUtils;
import com.ralteno.huolicard.util.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A step of the auth flow: once its own requests are done it asks for the current step, opens the
 * step that the server names (AuthUtils.handleStep) and closes.
 */
public class AuthStepActivity extends BaseActivity {

    /**
     * The parameters every request of a step carries: the current order.
     */
    protected Map<String, Object> orderParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        return params;
    }

    protected void nextStep() {
        onPostHttp(HttpConstants.RequestCode.GET_CURRENT_STEP, orderParams());
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == HttpConstants.RequestCode.GET_CURRENT_STEP) {
            try {
                AuthUtils.handleStep(this, new JSONObject((String) response));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
