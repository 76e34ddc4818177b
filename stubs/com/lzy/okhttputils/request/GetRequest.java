/*
 * Stand-in for the okhttputils download library (com.lzy): a GET of the url.
 */
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
