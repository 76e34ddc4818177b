/*
 * Drives a borrowing form. GET_MALL_CREDIT sets the amount range and builds one radio button per
 * period; checking a period fetches its repayment plan into StagingDetailDialog, which opens when
 * the second amount text is tapped. The seek bar maps its steps onto amounts from amountMin to the
 * limit and writes amount and amountString, which the plan, order and withdraw requests all read.
 * Submitting checks the agreement box and the leftover credit before GENERATE_ORDER is sent; that
 * reply becomes WITHDRAW, and the WITHDRAW reply opens LoanStateActivity.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ProductsInstallmentDto;
import com.ralteno.huolicard.bean.StagingDetailDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.StagingDetailDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loan confirmation screen. The user picks an amount between 500 and the usable limit and a period
 * count, agrees to the listed agreements, then submits. Replies arrive in this order:
 * GET_MALL_CREDIT (limit and periods), GET_PROTOCOL (agreements), GET_REPAYMENT_PLAN (repayment
 * plan), GENERATE_ORDER (order), then WITHDRAW (loan).
 */
public class StagingConfirmActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Lowest amount the bar can produce, reached at progress 0.
	 */
	private int amountMin = 500;
	private int amountMax;
	/**
	 * Number of bar steps; it stays 0 until the limit arrives, which keeps onProgressChanged from
	 * dividing by it.
	 */
	private int seekCount;
	private int amount;
	/**
	 * String form of amount, the value sent as amount and borrowAmount in requests.
	 */
	private String amountString;
	private TextView tvAmount, tvMin, tvMax;
	private SeekBar seekBar;

	private RadioGroup rg;
	private TextView tvAmount1;
	private CheckBox cbAgree;

	private ProductsInstallmentDto installmentDto;//商品详情

	/**
	 * Period count of the checked radio button; null until one is checked.
	 */
	private String borrowNumber;
	/**
	 * Repayment rows shared with stagingDetailDialog: cleared when a period is checked and
	 * refilled by the plan reply.
	 */
	private List<StagingDetailDto> list = new ArrayList<>();
	private StagingDetailDialog stagingDetailDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staging_confirm);
		setTitle("确认借款");
		findViewById(R.id.staging_confirm_action).setOnClickListener(this);

		tvAmount = (TextView) findViewById(R.id.staging_confirm_amount);
		seekBar = (SeekBar) findViewById(R.id.staging_confirm_seek);
		tvMin = (TextView) findViewById(R.id.staging_confirm_amount_min);
		tvMax = (TextView) findViewById(R.id.staging_confirm_amount_max);
		rg = (RadioGroup) findViewById(R.id.staging_confirm_rg);
		tvAmount1 = (TextView) findViewById(R.id.staging_confirm_amount1);
		cbAgree = (CheckBox) findViewById(R.id.staging_confirm_agree);
		// Needed so the agreement title spans set in the GET_PROTOCOL reply receive taps.
		cbAgree.setMovementMethod(LinkMovementMethod.getInstance());

		seekBar.setOnSeekBarChangeListener(this);
		Map<String, Object> param = new HashMap<>();
		param.put("platform", "1");
		onPostHttp(HttpConstants.RequestCode.GET_MALL_CREDIT, param);
		Map<String, Object> param2 = new HashMap<>();
		param2.put("appId", "1");
		param2.put("type", "3");
		onGetHttp(HttpConstants.RequestCode.GET_PROTOCOL, param2);

		stagingDetailDialog = new StagingDetailDialog(this);
		tvAmount1.setOnClickListener(view -> {
			// The guard keeps a second tap from calling show on a dialog that is already showing.
			if (!stagingDetailDialog.isShowing()) {
				stagingDetailDialog.show();
			}
		});
	}

	@Override
	public <T> void onResponse(int what, T model) {
		super.onResponse(what, model);
		switch (what) {
			case HttpConstants.RequestCode.GET_MALL_CREDIT:
				installmentDto = LibGsonUtil.str2Obj((String) model, ProductsInstallmentDto.class);
				if (installmentDto == null) {
					break;
				}
				// The usable limit is read as a whole number and becomes the top of the range.
				amountMax = Integer.valueOf(installmentDto.getUsableLimit());
				// Integer division: limits of 3000 and 3050 both give 25 steps. A limit below 600
				// still gets one step, so the bar's end holds the whole limit.
				seekCount = Math.max(1, (amountMax - amountMin) / 100);

				tvMin.setText(amountMin + "元");
				tvMax.setText(amountMax + "元");

				// Starting at the last step sets amount to the full limit; setProgress runs
				// onProgressChanged when the progress changes, which fills amountString before
				// rg.check below sends the first plan request.
				seekBar.setMax(seekCount);
				seekBar.setProgress(seekCount);

				if (installmentDto != null && !CollectionUtils.isEmpty(installmentDto.getPeriods())) {
					// Each period becomes a fixed-size radio button with no check mark, and every
					// button after the first gets a left margin.
					for (int i = 0; i < installmentDto.getPeriods().size(); i++) {
						RadioButton radioButton = new RadioButton(this);
						radioButton.setText(installmentDto.getPeriods().get(i) + "期");
						radioButton.setTextSize(14.f);
						radioButton.setLines(1);
						radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.text_color_staging_goods_order_rb));
						//设置RadioButton按钮的颜色，使用setButtonDrawable，设置为null就可以去掉RadioButton前面的原点随便
						radioButton.setButtonDrawable(null);
						radioButton.setGravity(Gravity.CENTER);
						radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staging_goods_order_rb));
						RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_75), getResources().getDimensionPixelSize(R.dimen.dp_30));
						if (i != 0) {
							layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
						}
						rg.addView(radioButton, layoutParams);//在RadioGroup中添加RadioButton的时候，我们要通过RadioGroup.LayoutParams来设置RadioButton的Margins值
						final int position = i;
						// Checking a period stores it, empties the shared plan list and requests
						// the plan for the current amountString; moving the bar afterwards sends
						// no new plan request.
						radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
							if (isChecked && installmentDto != null && !CollectionUtils.isEmpty(installmentDto.getPeriods())) {
								borrowNumber = installmentDto.getPeriods().get(position);
								list.clear();
								Map<String, Object> param = new HashMap<>();
								param.put("amount", amountString);
								param.put("number", borrowNumber);
								onPostHttp(HttpConstants.RequestCode.GET_REPAYMENT_PLAN, param);
							}
						});
					}
					// RadioGroup gives each added button that has no id a generated one, so
					// checking the first child's id selects the first period and fires its
					// listener.
					rg.check(rg.getChildAt(0).getId());
				}
				break;
			case HttpConstants.RequestCode.GET_PROTOCOL:
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray((String) model);
					String str = "我已同意并阅读";
					// This local list of spans hides the field of the same name; the repayment
					// rows are left untouched.
					List<ServiceClickableSpan> list = new ArrayList<>();
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							ServiceClickableSpan clickableSpan = new ServiceClickableSpan();
							clickableSpan.setText(jsonObject.optString("name"));
							String item = "《" + jsonObject.optString("name") + "》";
							clickableSpan.setUrl(jsonObject.optString("url"));
							// Offsets are taken before and after each title is appended, so each
							// span covers the name with both brackets: with the 7-character prefix
							// and a name A, the first span runs from 7 to 10.
							clickableSpan.setStart(str.length());
							str = str + item;
							clickableSpan.setEnd(str.length());
							list.add(clickableSpan);
						}
						SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
						for (ServiceClickableSpan clickableSpan : list) {
							spannableString.setSpan(clickableSpan, clickableSpan.start, clickableSpan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						cbAgree.setText(spannableString);
					} else {
						// With no agreements the box is hidden rather than showing the prefix
						// alone.
						cbAgree.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					// A malformed reply is only logged, leaving the box text as it was.
					e.printStackTrace();
				}
				break;
			case HttpConstants.RequestCode.GET_REPAYMENT_PLAN: {
				StagingDetailDto[] detailDto = LibGsonUtil.str2Obj((String) model, StagingDetailDto[].class);
				if (detailDto != null) {
					// Rows are appended to the list that was cleared when the period was checked,
					// then handed to the dialog.
					list.addAll(Arrays.asList(detailDto));
					stagingDetailDialog.setData(list);
				}
			}
			break;
			// Reply to the order request sent from onClick. Its orderId is forwarded as WITHDRAW
			// along with the same fields plus merchantName.
			case HttpConstants.RequestCode.GENERATE_ORDER:
				// installmentDto is non-null here, since onClick sends the order only once it is
				// set; a reply that is not JSON sends no WITHDRAW.
				JSONObject data;
				try {
					data = new JSONObject((String) model);
					Map<String, Object> params = new HashMap<>();
					params.put("creditId", CacheManager.getCache().getCreditId());
					params.put("orderId", data.optString("orderId"));
					params.put("channel", "1");
					params.put("productId", installmentDto.getProductId());
					params.put("type", "2");
					params.put("borrowNumber", borrowNumber);
					params.put("borrowAmount", amountString);
					params.put("platform", "1");
					params.put("source", "1");
					params.put("merchantName", installmentDto.getMerchantName());
					onBodyHttp(HttpConstants.RequestCode.WITHDRAW, params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case HttpConstants.RequestCode.WITHDRAW:
				// LoanStateActivity is started with no extras, so its FREE and ACTIVITY layouts
				// are not used, and this screen stays on the back stack.
				startActivity(new Intent(this, LoanStateActivity.class));
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekCount != 0) {
			// Multiplying before dividing keeps the last step on the exact limit: with limit 3050
			// and 25 steps, progress 10 gives 500 + 10 * 2550 / 25 = 1520, and progress 25 gives
			// 3050.
			amount = amountMin + progress * (amountMax - amountMin) / seekCount;
			amountString = String.valueOf(amount);
			tvAmount.setText("¥" + amountString);
			tvAmount1.setText("¥" + amountString);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onDialogClick(String data) {
		super.onDialogClick(data);
		// The label compared here is the single button given to showDialogSingle in onClick, so
		// confirming moves the bar to the last step and the amount to the whole limit; the user
		// then submits again.
		if ("确定".equals(data)) {
			seekBar.setProgress(seekCount);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.staging_confirm_action:
				// Nothing can be borrowed until GET_MALL_CREDIT has given the limit.
				if (installmentDto == null) {
					return;
				}
				// A hidden box, as after an empty agreement list, does not block submitting.
				if (cbAgree.getVisibility() == View.VISIBLE && !cbAgree.isChecked()) {
					showToast("请同意相关协议");
					return;
				}
				// leftLimit is the credit left unborrowed. A remainder of 1 to 499 shows a dialog
				// instead of submitting; 0 or 500 and up proceeds. Limit 3000 with amount 2600 leaves
				// 400, which shows the dialog.
				int leftLimit = amountMax - amount;
				if (leftLimit > 0 && leftLimit < 500) {
					showDialogSingle("", "当前剩余额度已不满500元，\n请一次性使用完毕。", "确定");
				} else {
					// These fields match the WITHDRAW request built from this order's reply, which
					// adds orderId and merchantName.
					Map<String, Object> params = new HashMap<>();
					params.put("creditId", CacheManager.getCache().getCreditId());
					params.put("channel", "1");
					params.put("productId", installmentDto.getProductId());
					params.put("type", "2");
					params.put("borrowNumber", borrowNumber);
					params.put("borrowAmount", amountString);
					params.put("platform", "1");
					params.put("source", "1");
					onBodyHttp(HttpConstants.RequestCode.GENERATE_ORDER, params);
				}
				break;
		}
	}

	/**
	 * 重新设置H5跳转链接
	 *
	 * @param url 待跳转H5界面链接
	 * @return 重新设置后链接
	 */
	private String resetUrl(String url) {
		String newUrl;
		// A URL that already has a query gets the extra parameters after "&", and one without gets
		// them after "?": "page?a=1" becomes "page?a=1&channelId=3&terminalType=1&loginToken="
		// followed by the user token.
		if (url.contains("?")) {
			newUrl = url + "&";
		} else {
			newUrl = url + "?";
		}
		newUrl = newUrl + "channelId=3&terminalType=1&loginToken=" + Global.getUserToken();
		return newUrl;
	}

	/**
	 * Clickable range for one agreement title, holding its name, its link and its offsets in the
	 * checkbox text.
	 */
	private class ServiceClickableSpan extends ClickableSpan {
		private String mUrl, text;
		private int start, end;

		public ClickableSpan setUrl(String url) {
			mUrl = url;
			return this;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Only the color is set and super is not called, so the title is drawn without the
			// default link underline.
			ds.setColor(ContextCompat.getColor(StagingConfirmActivity.this, R.color.color_3D9DFD));
		}

		@Override
		public void onClick(View widget) {
			// Opens the agreement in WebActivity, titled with its name, with the link passed
			// through resetUrl.
			Intent intent = new Intent();
			intent.setClass(StagingConfirmActivity.this, WebActivity.class);
			intent.putExtra("title", text);
			intent.putExtra("url", resetUrl(mUrl));
			startActivity(intent);
		}
	}

}
