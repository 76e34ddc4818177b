/*
 * Reports a click to Umeng analytics under a stored event id, using the activity that Global
 * returns as the context. Subclasses reuse triggerEvent through onClick.
 */
package com.ralteno.huolicard.callback;

import android.text.TextUtils;
import android.view.View;

import com.ralteno.huolicard.Global;
import com.umeng.analytics.MobclickAgent;

/**
 * 数据采集 统计点击事件实现
 */

public class OnMobClickListener implements View.OnClickListener {

    private String mEventId;

    @Override
    public void onClick(View v) {
        triggerEvent();
    }

    protected void triggerEvent() {
        // Reporting is skipped when no activity is current or the event id is null or empty, so a
        // listener without an id only does its click handling.
        if (Global.getCurrentActivity() != null && !TextUtils.isEmpty(mEventId))
            MobclickAgent.onEvent(Global.getCurrentActivity(), mEventId);
    }

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String mEventId) {
        this.mEventId = mEventId;
    }
}
