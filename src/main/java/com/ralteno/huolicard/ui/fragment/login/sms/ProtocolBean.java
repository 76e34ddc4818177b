package com.ralteno.huolicard.ui.fragment.login.sms;

/**
 * An agreement the user accepts: its name and the page that shows it.
 */
public class ProtocolBean {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
