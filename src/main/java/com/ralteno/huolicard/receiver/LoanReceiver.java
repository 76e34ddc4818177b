/*
 * Receives push SDK broadcasts and acts only on an opened notification; the other known actions
 * are just logged. For an opened notification, the JSON extra is parsed and its "skip" value
 * decides whether anything opens. Then either HomeActivity or SplashActivity is started with the
 * extra attached. The choice of screen depends on whether the app's process is listed as running
 * and whether Global reports a current activity.
 */
package com.ralteno.huolicard.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.SplashActivity;
import com.ralteno.huolicard.home.HomeActivity;

import java.util.List;

import org.json.JSONObject;

public class LoanReceiver extends BroadcastReceiver {
	private static String TAG = "LoanReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction());

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "收到了自定义消息。消息内容是："
					+ bundle.getString("cn.jpush.android.MESSAGE"));
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			// notifications are shown by the push SDK itself
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			// The notification's JSON extra string. If it is null or empty, handleNotifyMessage
			// returns without opening anything.
			String extraJson = bundle.getString("cn.jpush.android.EXTRA");
			// 打开自定义的Activity
			handleNotifyMessage(context, extraJson);

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	private void handleNotifyMessage(Context context, String extraJson) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null || TextUtils.isEmpty(extraJson)) {
			return;
		}
		//parse extra
		JSONObject extraObject;
		try {
			extraObject = new JSONObject(extraJson);
		}catch(Exception e) {
			e.printStackTrace();
			// Malformed JSON is replaced by {"skip":0}, so a notification with an unreadable extra
			// still opens the app, now without its original fields.
			extraObject= new JSONObject();
			try {
				extraObject.put("skip", 0);
			}catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// A missing key reads as -1 and returns here, so {} or {"skip":-2} opens nothing; 0 and
		// above continue.
		int skip = extraObject.optInt("skip", -1);
		if (skip<0) {
			return;
		}
		// This receiver runs in the app's own process, so that process is always among the running
		// ones. The app counts as running only while one of its screens is still there: then
		// HomeActivity opens directly; otherwise the app cold-starts through SplashActivity.
		String packageName = context.getApplicationInfo().processName;
		//check process is running
		boolean isRunning = false;
		List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list != null && list.size()>0){
            for(ActivityManager.RunningAppProcessInfo appProcess : list){
                if(appProcess.processName.equals(packageName)){
                    isRunning = true;
                    break;
                }
            }
        }
        //go HomeActivity or SplashActivity
        Intent intent = new Intent();
        // Needed because the activity is started from a receiver's Context rather than an
        // Activity, so it must go into a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isRunning && Global.getCurrentActivity() != null) {
        	intent.setClass(context, HomeActivity.class);
		}else {
			intent.setClass(context, SplashActivity.class);
		}
        intent.putExtra("intentType", "notify");
        // The parsed object is re-serialized, so after the fallback the target receives {"skip":0}
        // rather than the raw extra.
        intent.putExtra("extra", extraObject.toString());
        context.startActivity(intent);
	}
}
