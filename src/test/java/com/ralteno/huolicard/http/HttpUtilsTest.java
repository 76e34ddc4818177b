/*
 * Checks how HttpUtils builds requests. resetGetUrl appends a JSONObject as a query string, and
 * postAsync sends a form POST carrying the caller's fields plus platform, chanel, loginToken and
 * appId.
 */
package com.ralteno.huolicard.http;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

public class HttpUtilsTest extends AppTest {

    @Test
    public void queryStringIsAppended() throws Exception {
        JSONObject params = new JSONObject().put("b", 2).put("c", "x");
        assertEquals("a?b=2&c=x", HttpUtils.resetGetUrl("a", params));
        // An existing query stays in place and the new pairs follow after an ampersand. An empty
        // object leaves the URL as it is.
        assertEquals("a?x=1&b=2&c=x", HttpUtils.resetGetUrl("a?x=1", params));
        assertEquals("a", HttpUtils.resetGetUrl("a", new JSONObject()));
    }

    @Test
    public void formPostAddsPlatformTokenAndApp() throws Exception {
        Global.setUserToken("token-1");
        HttpUtils.postAsync("/t/form", new JSONObject().put("phone", "13800000000"), new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
            }
        });
        // settle waits until the call is done, so the backend has recorded the request before it
        // is read.
        settle();
        BackendStandIn.Received received = backend.last("/t/form");
        assertEquals("POST", received.method);
        Map<String, String> params = received.params;
        assertEquals("13800000000", params.get("phone"));
        assertEquals("1", params.get("platform"));
        assertEquals("1", params.get("chanel"));
        // loginToken is the token set at the top of the test.
        assertEquals("token-1", params.get("loginToken"));
        assertEquals("6", params.get("appId"));
    }
}
