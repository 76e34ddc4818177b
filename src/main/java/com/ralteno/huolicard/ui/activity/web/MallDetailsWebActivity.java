/*
 * Product detail screen: a web page shows the product while a native bottom bar adds it to the
 * cart or opens an order screen. onResume reads the spec id from the url and loads the product
 * details and the cart count. onResponse stores the details, picks the first spec and refreshes
 * the cart badge. onCommodityStart and onCommodityEnd hide and restore the bar, and End also keeps
 * the page's chosen spec as paramJson and reloads. Cart and order data come from paramJson when it
 * is set, otherwise from detailInfo and productSpecDto; in credit mode only the staging button is
 * offered and orders go to the staging order screen.
 */
package com.ralteno.huolicard.ui.activity.web;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ProductDetailInfo;
import com.ralteno.huolicard.bean.ProductSpecDto;
import com.ralteno.huolicard.bean.ShoppingCartInfo;
import com.ralteno.huolicard.bean.ShoppingCartNumInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.rechargecenter.RechargeCenterActivity;
import com.ralteno.huolicard.module.shoppingcart.ShoppingCartActivity;
import com.ralteno.huolicard.module.staginggoods.StagingGoodsOrderActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.order.PreOrderActivity;
import com.ralteno.huolicard.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品详情
 */
public class MallDetailsWebActivity extends WebActivity {

	/**
	 * Spec id sent with detail requests; it is parsed from the url in onResume and replaced by the
	 * skuId that onCommodityEnd receives.
	 */
	private String mProductSpecId;
	private TextView tvBuy;
	private RelativeLayout rlBottom;
	/**
	 * Set from the detail response, with productSpecDto as its first spec; both stay null until
	 * that response arrives, and cart and buy taps are refused until then.
	 */
	private ProductDetailInfo detailInfo;
	private ProductSpecDto productSpecDto;
	/**
	 * Selection passed to onCommodityEnd as JSON; when set, it takes precedence over detailInfo
	 * for cart and order fields.
	 */
	private JSONObject paramJson;
	private TextView tvCount;
	private View vBuy;
	private View vStaging;
	/**
	 * Read once from the intent's isCredit extra; true hides the cart and buy-now views and shows
	 * only the staging button.
	 */
	private boolean isCredit;

	@Override
	public void initViewContainer() {
		setContentView(R.layout.activity_mall_web_details);
		isCredit = getIntent().getBooleanExtra("isCredit", false);
		// From API 19 the status bar is made translucent, and the layout's status-bar spacer is
		// shown so the content stays below it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setFitsSystemWindows(true);
			findViewById(R.id.action_bar_status_bar).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.activity_mall_web_details_go_shopping_cart).setOnClickListener(this);
		findViewById(R.id.activity_mall_web_details_service).setOnClickListener(this);
		findViewById(R.id.activity_mall_web_details_add_shopping_cart).setOnClickListener(this);
		tvBuy = (TextView) findViewById(R.id.activity_mall_web_details_buy_now);
		rlBottom = (RelativeLayout) findViewById(R.id.activity_mall_web_details_bottom);
		tvCount = (TextView) findViewById(R.id.activity_mall_web_details_count);
		tvBuy.setOnClickListener(this);
		vBuy = findViewById(R.id.activity_mall_web_details_buy_now_layout);
		vStaging = findViewById(R.id.activity_mall_web_details_buy_staging);
		vStaging.setOnClickListener(this);
		if (isCredit) {
			findViewById(R.id.activity_mall_web_details_go_shopping_cart_layout).setVisibility(View.GONE);
			vBuy.setVisibility(View.GONE);
			vStaging.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * Runs on every resume, so coming back from the cart or login reloads the details and the cart
	 * count.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onRefreshView();
		// The id is the text after the prefix's length, e.g. prefix + "1024" gives "1024", which
		// assumes the url starts with that prefix; if both prefixes match, the second check's id
		// wins.
		String url = getIntent().getStringExtra("url");
		if (url.contains(HttpConstants.H5.URL_MALL_DETAILS))
			mProductSpecId = url.substring(HttpConstants.H5.URL_MALL_DETAILS.length(), url.length());
		if (url.contains(HttpConstants.H5.URL_MALL_DETAILS_NEW))
			mProductSpecId = url.substring(HttpConstants.H5.URL_MALL_DETAILS_NEW.length(), url.length());
		Map<String, String> params = new HashMap<>();
		params.put("productSpecId", mProductSpecId);
		// The product details and the cart count load only when an id was found.
		if (!TextUtils.isEmpty(mProductSpecId)) {
			onGetHttp(HttpConstants.RequestCode.GET_MALL_PRODUCT_DETAIL, params);
			onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_mall_web_details_go_shopping_cart:
				if (Global.isOnline())
					startActivity(new Intent(this, ShoppingCartActivity.class));
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.activity_mall_web_details_service:
				getString(R.string.mall_fragment_label_chat);
				break;
			case R.id.activity_mall_web_details_add_shopping_cart:
				// Without the page's selection the first spec is added, so the details must have one.
				if (detailInfo == null || paramJson == null && productSpecDto == null) {
					Toast.makeText(this, getString(R.string.mall_details_toast_add_error) + " " + mProductSpecId, Toast.LENGTH_LONG)
							.show();
					return;
				}
				// Owner ids 8, 9 and 10 open the recharge center instead of adding to the cart.
				if (detailInfo.getOwnerId() == 8 || detailInfo.getOwnerId() == 9 || detailInfo.getOwnerId() == 10) {
					startActivity(new Intent(this, RechargeCenterActivity.class));
					return;
				}
				if (Global.isOnline()) {
					ShoppingCartInfo.ShoppingCartProductInfo cartProductInfo = new ShoppingCartInfo.ShoppingCartProductInfo();
					// Numeric fields arrive as strings in the page JSON and are parsed here.
					// Without a page selection, the first spec is added with quantity 1 at the
					// activity price if it is above zero, otherwise at the spec's sell price.
					if (paramJson != null) {
						cartProductInfo.setSkuId(Integer.valueOf(paramJson.optString("skuId")));
						cartProductInfo.setSkuNum(Integer.valueOf(paramJson.optString("skuNum")));
						cartProductInfo.setPrice(Float.valueOf(paramJson.optString("price")));
						cartProductInfo.setSkuImg(paramJson.optString("skuImg"));
						cartProductInfo.setSkuName(paramJson.optString("skuName"));
						cartProductInfo.setSpecName(paramJson.optString("specName"));
					} else {
						cartProductInfo.setSkuId(Integer.valueOf(productSpecDto.getId()));
						cartProductInfo.setSkuNum(1);
						cartProductInfo
								.setPrice(detailInfo.getActivityPrice() > 0 ? detailInfo.getActivityPrice() : Float.valueOf(productSpecDto.getSellPrice()));
						cartProductInfo.setSkuImg(detailInfo.getProdImg());
						cartProductInfo.setSkuName(productSpecDto.getName());
					}
					String params = LibGsonUtil.obj2Str(cartProductInfo);  //转字符串
					// The add-to-cart response reloads the cart count so the badge refreshes.
					onBodyHttp(HttpConstants.RequestCode.ADD_TO_SHOPPING_CART, params);
				} else
					startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.activity_mall_web_details_buy_now:
			case R.id.activity_mall_web_details_buy_staging:
				// The spec's status decides below whether the product is still on sale.
				if (detailInfo == null || productSpecDto == null) {
					Toast.makeText(this, getString(R.string.mall_details_toast_buy_error) + " " + mProductSpecId, Toast.LENGTH_LONG).show();
					return;
				}
				if (detailInfo.getOwnerId() == 8 || detailInfo.getOwnerId() == 9 || detailInfo.getOwnerId() == 10) {
					startActivity(new Intent(this, RechargeCenterActivity.class));
					return;
				}
				if (Global.isOnline()) {
					// Status 1 is the only one treated as on sale; any other status shows a toast
					// and stops.
					if (productSpecDto.getProdStatus() != 1) {
						showToast("商品已下架");
						return;
					}
					JSONObject jsonObject = new JSONObject();
					try {
						// Page selection fields map onto order keys, e.g. skuNum to jr_quantity
						// and specName to str; installment fields are added only when iscredit is
						// true.
						if (paramJson != null) {
							if (paramJson.optBoolean("iscredit")) {
								jsonObject.put("isfenqi", true);
								// 分期数
								jsonObject.put("installmentNum", paramJson.optString("periods"));
								jsonObject.put("installmentOnePrice", paramJson.optString("onePrice"));
								jsonObject.put("unit", paramJson.optString("unit"));

							}
							jsonObject.put("productId", paramJson.optString("skuId"));
							jsonObject.put("jr_quantity", paramJson.optString("skuNum"));
							jsonObject.put("image", paramJson.optString("skuImg"));
							jsonObject.put("title", paramJson.optString("skuName"));
							jsonObject.put("str", paramJson.optString("specName"));
							jsonObject.put("money", paramJson.optString("price"));

						} else {
							if (detailInfo.getIsInstallment() == 1 && detailInfo.getProductInstallmentDto() != null) {
								jsonObject.put("isfenqi", true);
								// 分期数
								jsonObject.put("installmentNum", detailInfo.getProductInstallmentDto().getIsDefault());
								jsonObject.put("installmentOnePrice", detailInfo.getInstallmentOneprice());
								jsonObject.put("unit", detailInfo.getProductInstallmentDto().getUnit());

							}
							// money can be written three times and the last write wins: the spec's
							// sell price, then the installment price if an installment entry
							// exists, then the activity price if it is above zero. E.g. sell 99,
							// installment 95 and activity 80 give 80; with activity 0 they give
							// 95.
							if (null != productSpecDto) {
								jsonObject.put("productId", productSpecDto.getId());
								jsonObject.put("title", productSpecDto.getName());
								jsonObject.put("money", productSpecDto.getSellPrice());
							}
							if (null != detailInfo.getProductInstallmentDto()) {
								jsonObject.put("money", detailInfo.getProductInstallmentDto().getPrice());
							}
							if (detailInfo.getActivityPrice() > 0) {
								jsonObject.put("money", detailInfo.getActivityPrice());
							}
							jsonObject.put("jr_quantity", 1);
							jsonObject.put("image", detailInfo.getProdImg());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent it = new Intent(this, PreOrderActivity.class);
					// Credit mode sends the same data to the staging order screen instead of the
					// pre-order screen.
					if (isCredit)
						it = new Intent(this, StagingGoodsOrderActivity.class);
					it.putExtra("data", jsonObject.toString());
					startActivity(it);
				} else
					startActivity(new Intent(this, LoginActivity.class));
				break;
		}
	}

	@Override
	public <T> void onResponse(int what, T data) {
		super.onResponse(what, data);
		switch (what) {
			case HttpConstants.RequestCode.GET_MALL_PRODUCT_DETAIL:
				// Only a non-empty spec list sets productSpecDto, keeping its first spec; a null
				// result or an empty list leaves the previous spec in place. Installment flag 1
				// relabels the buy button.
				detailInfo = LibGsonUtil.str2Obj((String) data, ProductDetailInfo.class);
				if (detailInfo != null && !CollectionUtils.isEmpty(detailInfo.getSpecList())) {
					productSpecDto = CollectionUtils.getFirstItem(detailInfo.getSpecList());
					if (detailInfo.getIsInstallment() == 1)
						tvBuy.setText(getString(R.string.installment_buy));
				}
				break;
			case HttpConstants.RequestCode.ADD_TO_SHOPPING_CART:
				onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
				break;
			case HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM:
				ShoppingCartNumInfo numInfo = LibGsonUtil.str2Obj((String) data, ShoppingCartNumInfo.class);
				// The count arrives as a string. It is parsed only to compare with zero, and the
				// badge shows the original text when the count is above zero.
				if (numInfo != null && Integer.valueOf(numInfo.getCount()) > 0) {
					tvCount.setVisibility(View.VISIBLE);
					tvCount.setText(numInfo.getCount());
				} else
					tvCount.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void onCommodityStart() {
		// View changes are posted to the UI thread; the web view's bottom margin drops to 0 so the
		// page fills the space the hidden bar leaves.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getWebView().getLayoutParams();
				lp.bottomMargin = 0;
				getWebView().setLayoutParams(lp);
				rlBottom.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCommodityEnd(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getWebView().getLayoutParams();
				// Restores the 54dp margin so the page ends above the bar again.
				lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_54);
				getWebView().setLayoutParams(lp);
				rlBottom.setVisibility(View.VISIBLE);
				// Credit mode only swaps the buttons; the data is not parsed, so paramJson and the
				// spec id stay as they were.
				if (isCredit) {
					vBuy.setVisibility(View.GONE);
					vStaging.setVisibility(View.VISIBLE);
				} else {
					try {
						// A new selection replaces paramJson and the spec id, then the details and
						// the count reload for that sku. An empty skuId skips the reload, and
						// malformed JSON is logged and leaves both fields unchanged.
						paramJson = new JSONObject(data);
						mProductSpecId = paramJson.optString("skuId");
						if (paramJson.optBoolean("iscredit"))
							tvBuy.setText(getString(R.string.installment_buy));
						else
							tvBuy.setText(getString(R.string.buy_now));
						Map<String, String> params = new HashMap<>();
						params.put("productSpecId", mProductSpecId);
						if (!TextUtils.isEmpty(mProductSpecId)) {
							onGetHttp(HttpConstants.RequestCode.GET_MALL_PRODUCT_DETAIL, params);
							onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

}
