/*
 * Runs the repayment screen's server calls, writes their results into the shared Data, and then
 * asks the activity to redraw. getOrderInfo stores the repay detail whose remaining total bounds
 * every amount that checkRepayMoney accepts. Because of that, checkAliPay and goBankPay can pass
 * an amount only after a repay detail has been stored. Each request sets a loading flag, posts
 * asynchronously, and calls refreshView at once so the loading state is drawn; its callback then
 * clears the flag. refreshView only posts to a main-looper Handler, so the activity redraws from
 * Data on the main thread.
 */
package com.ralteno.huolicard.ui.activity.loan.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.CouponsDetailDto;
import com.ralteno.huolicard.bean.RepayDetailStrDto;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.BankPayRequest;
import com.ralteno.huolicard.http.request.CheckAliPayRequest;
import com.ralteno.huolicard.http.request.OrderNewRequest;
import com.ralteno.huolicard.http.request.OrderRequest;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.util.CommonUtil;

import org.json.JSONObject;

public class Presenter
{
	private RefreshActivity mActivity;
	/**
	 * Shared with the activity, which reads it in onRefreshView; methods here write results and
	 * flags into it and touch no views.
	 */
	private Data mData;
	private Handler mHandler;
	
	/**
	 * Checks, in order, the order id, that Alipay is installed and the amount, and only then asks
	 * the server whether payment may go ahead. Success only sets goAlipay; nothing here starts the
	 * payment itself.
	 */
	public void checkAliPay(int payChannelId , String payDealType , String payMoney)
	{
		// Returns silently, with no toast, while no order id is stored.
		if(TextUtils.isEmpty(mData.getOrderId()))
			return;
		
		if(!CommonUtil.checkAliPayInstalled(mActivity))
		{
			mData.setToastStr(mActivity.getString(R.string.payment_text_check_alipay_failed));
			refreshView();
			return;
		}
		if(checkRepayMoney(payMoney))
		{
			JSONObject requestJson = null;
			try
			{
				// The request object's toString is parsed back into JSON. If that fails,
				// requestJson stays null and the method returns with no message and no loading
				// shown.
				requestJson = new JSONObject(new CheckAliPayRequest(mData.getOrderId() , payChannelId , payDealType , payMoney).toString());
			}catch(Exception e)
			{
			}
			if(requestJson == null)
			{
				return;
			}

			mData.setShowLoading(true);
			HttpUtils.postAsyncWithParamJson("/v3/app/pay/appCheckLogin/canPayment" , requestJson , new OkhttpCallback()
			{
				@Override
				public void onResponse(String response)
				{
					mData.setGoAlipay(true);
					mData.setShowLoading(false);
					refreshView();
				}

				@Override
				public void onFailure(String errorCode , String message)
				{
					super.onFailure(errorCode , message);

					mData.setShowLoading(false);
					mData.setPayFailReason(message);

					refreshView();
				}
			});
			// Runs before the response arrives, so the loading flag set above is drawn straight
			// away.
			refreshView();
		}else
		{
			mData.setToastStr(mActivity.getString(R.string.payment_notice_input_error));
			refreshView();
		}
	}
	
	/**
	 * Takes the same steps as checkAliPay, minus the Alipay check, against the withhold endpoint.
	 * payStatus becomes 0 on success and 1 on failure, and a failure also keeps its message as
	 * payFailReason.
	 */
	public void goBankPay(int payChannel , String payDealType , String payMoney)
	{
		if(TextUtils.isEmpty(mData.getOrderId()))
			return;
		
		if(checkRepayMoney(payMoney))
		{
			JSONObject requestJson = null;
			try
			{
				requestJson = new JSONObject(new BankPayRequest(mData.getOrderId() , payChannel , payDealType , payMoney).toString());
			}catch(Exception e)
			{
			}
			if(requestJson == null)
			{
				return;
			}

			mData.setShowLoading(true);
			HttpUtils.postAsyncWithParamJson("/v3/app/pay/appCheckLogin/withhold" , requestJson , new OkhttpCallback()
			{
				@Override
				public void onResponse(String response)
				{
					mData.setShowLoading(false);
					mData.setPayStatus(0);
					refreshView();
				}

				@Override
				public void onFailure(String errorCode , String message)
				{
					mData.setShowLoading(false);
					mData.setPayFailReason(message);
					super.onFailure(errorCode , message);

					mData.setPayStatus(1);
					refreshView();
				}
			});
			refreshView();
		}else
		{
			mData.setToastStr(mActivity.getString(R.string.payment_notice_input_error));
			refreshView();
		}
	}
	
	/**
	 * Accepts an amount above 0 with at most two decimals and no more than the total left to repay. An
	 * empty amount, an unparseable string or a missing response (its NullPointerException is
	 * caught) all give false.
	 */
	private boolean checkRepayMoney(String payMoney)
	{
		boolean ret = false;
		if(!TextUtils.isEmpty(payMoney))
		{
			String money = payMoney.trim();
			
			int index = money.indexOf(".");
			if(index >= 0)
			{
				// Example: "12.345" has its dot at index 2 and length 6, so 6 - 2 = 4 > 3 and it
				// is rejected; "12.34" gives 3 and goes on to the range check.
				if(money.length() - index > 3)
				{
					return false;
				}
			}
			
			try
			{
				// The limit is read from the stored repay detail on each call, so it follows the
				// latest getOrderInfo result.
				float limitMoney = Float.parseFloat(mData.getResponse().getTotalLeftRepayMoneyStr());
				
				float moneyValue = Float.parseFloat(money);

				// With "300.00" left, "0" and "300.01" fail and "300" passes; the upper bound is
				// inclusive.
				if(moneyValue > 0 && moneyValue <= limitMoney)
				{
					ret = true;
				}
			}catch(Exception e)
			{
			}
		}
		return ret;
	}
	
	public void clickCoupons(String moneyStr , String maxMoneyStr)
	{
		// An empty or partial amount (such as ".") counts as 0. maxMoneyStr must parse as a number
		// or this throws. Coupons are fetched only when the amount reaches the maximum, i.e. full
		// repayment.
		float money = 0;
		try
		{
			money = TextUtils.isEmpty(moneyStr) ? 0 : Float.parseFloat(moneyStr);
		}catch(NumberFormatException e)
		{
		}
		float maxMoney = Float.parseFloat(maxMoneyStr);
		
		// With maxMoneyStr "300.00", "299.99" shows the toast and "300" fetches coupons.
		if(money < maxMoney)
		{
			mData.setToastStr(mActivity.getString(R.string.toast_notice_full_repay_use_coupons));
			refreshView();
		}else
		{
			getCouponsInfo(null);
		}
	}
	
	/**
	 * A non-empty orderId replaces the stored one first. On success the parsed coupon array and
	 * the getCoupons flag go into Data; a failure only clears loading.
	 */
	public void getCouponsInfo(String orderId)
	{
		if(!TextUtils.isEmpty(orderId))
		{
			mData.setOrderId(orderId);
		}
		
		if(TextUtils.isEmpty(mData.getOrderId()))
			return;
		
		JSONObject requestJson = null;
		try
		{
			requestJson = new JSONObject(new OrderRequest(mData.getOrderId()).toString());
		}catch(Exception e)
		{
		}
		if(requestJson == null)
		{
			return;
		}

		mData.setShowLoading(true);
		HttpUtils.postAsyncWithParamJson("/v3/app/mine/c7/appCheckLogin/getMineCanUseCoupons.do" , requestJson , new OkhttpCallback()
		{
			@Override
			public void onResponse(String response)
			{
				mData.setShowLoading(false);
				CouponsDetailDto[] dtos = LibGsonUtil.str2Obj(response , CouponsDetailDto[].class);
				mData.setCoupons(dtos);
				mData.setGetCoupons(true);
				refreshView();
			}
			
			@Override
			public void onFailure(String errorCode , String message)
			{
				mData.setShowLoading(false);
				super.onFailure(errorCode , message);
				refreshView();
			}
		});
		refreshView();
	}
	
	/**
	 * Uses loadingStatus (LOADING, SUCCESS, ERROR) rather than the showLoading flag that the
	 * payment calls use. On success it stores the repay detail and, when its remaining total is
	 * non-empty, also keeps that total as maxMoney.
	 */
	public void getOrderInfo(String orderId , String sourceFrom)
	{
		if(!TextUtils.isEmpty(orderId))
		{
			mData.setOrderId(orderId);
		}
		
		if(TextUtils.isEmpty(mData.getOrderId()))
			return;

		JSONObject requestJson = null;
		try
		{
			requestJson = new JSONObject(new OrderNewRequest(mData.getOrderId() , sourceFrom).toString());
		}catch(Exception e)
		{
		}
		if(requestJson == null)
		{
			return;
		}
		
		mData.setLoadingStatus(LoadingStatus.LOADING);
		HttpUtils.postAsyncWithParamJson("/v3/app/payment/appCheckLogin/queryRepayDetail" , requestJson , new OkhttpCallback()
		{
			@Override
			public void onResponse(String response)
			{
				mData.setLoadingStatus(LoadingStatus.SUCCESS);
				RepayDetailStrDto dto = LibGsonUtil.str2Obj(response , RepayDetailStrDto.class);
				mData.setResponse(dto);
				
				if(!TextUtils.isEmpty(dto.getTotalLeftRepayMoneyStr()))
				{
					mData.setMaxMoney(Float.parseFloat(dto.getTotalLeftRepayMoneyStr()));
				}
				
				refreshView();
			}
			
			@Override
			public void onFailure(String errorCode , String message)
			{
				super.onFailure(errorCode , message);
				// An errorCode of "-111" leaves the status at LOADING; any other code switches it
				// to ERROR.
				if(!errorCode.equals("-111"))
				{
					mData.setLoadingStatus(LoadingStatus.ERROR);
				}
				refreshView();
			}
		});
		
		refreshView();
	}
	
	/**
	 * Each call queues one message, so several calls in a row give several onRefreshView calls.
	 */
	public void refreshView()
	{
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * The Handler is bound to the main looper, so onRefreshView runs on the main thread whichever
	 * thread called refreshView.
	 */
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
}
