/*
 * Turns refreshView calls into onRefreshView calls on the main thread: each call queues one
 * message on a Handler bound to the main looper, from whatever thread it comes.
 */
package com.ralteno.huolicard.ui.activity.loan.record;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralteno.huolicard.ui.RefreshActivity;

public class Presenter
{
	private RefreshActivity mActivity;
	private Data mData;
	private Handler mHandler;

	public Presenter(RefreshActivity activity , Data data)
	{
		mActivity = activity;
		mData = data;

		mHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				mActivity.onRefreshView();
			}
		};
	}
	
	public void refreshView()
	{
		mHandler.sendEmptyMessage(0);
	}
}
