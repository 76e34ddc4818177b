/*
 * Process-wide store for session values such as the product, borrower, credit and order ids and
 * the phone number. Each value is kept in a field backed by SharedPreferencesUtils. Setters write
 * both the preference and the field. Getters return the field when it is non-empty and otherwise
 * read the stored preference, so values survive a restart. The service number and the first-login
 * flag are kept only in preferences. Get the single instance through getCache.
 */
package com.ralteno.huolicard.util;

import android.text.TextUtils;

public class CacheManager {

    /**
     * Holder idiom: the JVM initializes INSTANCE once, the first time getCache touches
     * CacheHolder, with no explicit locking.
     */
    private static final class CacheHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    /**
     * In-memory copies. After a restart they are null until a setter runs, because a getter that
     * falls back to preferences does not fill the field.
     */
    private String productId;
    private String borrowerId;
    private String creditId;
    private String bqsKey;
    private String moreProductUrl;
    private String phone;
    /**
     * Starts as "" rather than null, but TextUtils.isEmpty treats both the same, so the first read
     * still goes to preferences.
     */
    private String currentOrderId = "";
    private int productType = 0;

    private CacheManager() {
    }

    /**
     * There is no in-memory copy, so every call reads preferences.
     */
    public String getServiceTel() {
        return SharedPreferencesUtils.getString("serviceTel");
    }

    public void setServiceTel(String serviceTel) {
        SharedPreferencesUtils.putValue("serviceTel", serviceTel);
    }

    /**
     * Read path shared by every id getter. For example, after a restart productId is null, so the
     * stored value is returned. The field stays null, so later calls keep reading preferences
     * until setProductId runs.
     */
    public String getProductId() {
        String value;
        if (TextUtils.isEmpty(productId)) {
            value = SharedPreferencesUtils.getString("productId");
        } else {
            value = productId;
        }
        return value;
    }

    public void setProductId(String productId) {
        // Writes the preference first, then the field. Passing "" stores "" in both, so later
        // getters read preferences.
        SharedPreferencesUtils.putValue("productId", productId);
        this.productId = productId;
    }

    public String getBorrowerId() {
        String value;
        if (TextUtils.isEmpty(borrowerId)) {
            value = SharedPreferencesUtils.getString("borrowerId");
        } else {
            value = borrowerId;
        }
        return value;
    }

    public void setBorrowerId(String borrowerId) {
        SharedPreferencesUtils.putValue("borrowerId", borrowerId);
        this.borrowerId = borrowerId;
    }

    public String getCreditId() {
        String value;
        if (TextUtils.isEmpty(creditId)) {
            value = SharedPreferencesUtils.getString("creditId");
        } else {
            value = creditId;
        }
        return value;
    }

    public void setCreditId(String creditId) {
        SharedPreferencesUtils.putValue("creditId", creditId);
        this.creditId = creditId;
    }

    public String getBqsKey() {
        String value;
        if (TextUtils.isEmpty(bqsKey)) {
            value = SharedPreferencesUtils.getString("bqsKey");
        } else {
            value = bqsKey;
        }
        return value;
    }

    public void setBqsKey(String bqsKey) {
        SharedPreferencesUtils.putValue("bqsKey", bqsKey);
        this.bqsKey = bqsKey;
    }

    public String getMoreProductUrl() {
        String value;
        if (TextUtils.isEmpty(moreProductUrl)) {
            value = SharedPreferencesUtils.getString("moreProductUrl");
        } else {
            value = moreProductUrl;
        }
        return value;
    }

    public void setMoreProductUrl(String url) {
        SharedPreferencesUtils.putValue("moreProductUrl", url);
        this.moreProductUrl = url;
    }

    public String getPhone() {
        String value;
        if (TextUtils.isEmpty(phone)) {
            value = SharedPreferencesUtils.getString("phone");
        } else {
            value = phone;
        }
        return value;
    }

    public void setPhone(String phone) {
        SharedPreferencesUtils.putValue("phone", phone);
        this.phone = phone;
    }

    public String getCurrentOrderId() {
        String value;
        if (TextUtils.isEmpty(currentOrderId)) {
            value = SharedPreferencesUtils.getString("currentOrderId");
        } else {
            value = currentOrderId;
        }
        return value;
    }

    public void setCurrentOrderId(String currentOrderId) {
        SharedPreferencesUtils.putValue("currentOrderId", currentOrderId);
        this.currentOrderId = currentOrderId;
    }

    /**
     * Kept only in preferences, like the service number.
     */
    public boolean getFirstLogin() {
        return SharedPreferencesUtils.getBoolean("isFirstLogin");
    }

    public void setFirstLogin(boolean isFirstLogin) {
        SharedPreferencesUtils.putValue("isFirstLogin", isFirstLogin);
    }

    /**
     * Returns the same instance on every call.
     */
    public static final CacheManager getCache() {
        return CacheHolder.INSTANCE;
    }
}
