package com.ralteno.huolicard.http.request;

/**
 * Sends only the fields common to every Request.
 */
public class GetUserInfoRequest extends Request {
    public GetUserInfoRequest() {
    }
}
