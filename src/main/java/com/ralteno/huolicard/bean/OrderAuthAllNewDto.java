package com.ralteno.huolicard.bean;

/**
 * The auth state of the current order: the user's id card and name, and per item 1 when it is
 * authorised (sfrz is the identity check).
 */
public class OrderAuthAllNewDto {

    private String idCard;
    private String name;
    private int sfrzAuth;
    private int taobaoAuth;
    private int shebaoAuth;
    private int gjjAuth;
    private int jdAuth;
    private int meituanAuth;
    private int didiAuth;
    private int zhifubaoAuth;

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public int getSfrzAuth() {
        return sfrzAuth;
    }

    public int getTaobaoAuth() {
        return taobaoAuth;
    }

    public int getShebaoAuth() {
        return shebaoAuth;
    }

    public int getGjjAuth() {
        return gjjAuth;
    }

    public int getJdAuth() {
        return jdAuth;
    }

    public int getMeituanAuth() {
        return meituanAuth;
    }

    public int getDidiAuth() {
        return didiAuth;
    }

    public int getZhifubaoAuth() {
        return zhifubaoAuth;
    }
}
