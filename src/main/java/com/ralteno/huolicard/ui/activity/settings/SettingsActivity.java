/*
 * Settings screen that sends each row to a child screen, a confirm dialog or the share screen, and
 * shows logout state. initViewContainer builds the views and state, initView wires the listeners,
 * and every tap goes through onClick. Logout is handed to the presenter, which shares mData with
 * this activity. onRefreshView turns that state into a toast, a loading dialog or leaving the app.
 * Sharing needs mShareTitle and mShareDesc set before goShare packs them into the share intent
 * with a logo image.
 */
package com.ralteno.huolicard.ui.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import cn.creatoon.share.activity.ShareActivity;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.paymentpassword.PaymentPasswordActivity;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.resetpassword.ResetPasswdActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.dialog.SettingsExistDialog;
import com.ralteno.huolicard.util.DataCleanManager;

import java.io.ByteArrayOutputStream;

public class SettingsActivity extends RefreshActivity {

	/**
	 * View state shared with the presenter: one-time toast text, a loading flag and the exit
	 * result, all read back in onRefreshView.
	 */
	private Data mData;
	private Presenter mPresenter;
	/**
	 * Both start null and are set in onClick just before goShare, which reads them into the share
	 * intent.
	 */
	private String mShareTitle;
	private String mShareDesc;

	/**
	 * mData is created before the presenter because the presenter is handed that same instance,
	 * and onRefreshView later reads it.
	 */
	@Override
	public void initViewContainer() {
        setContentView(R.layout.activity_settings);
        mData = new Data();
        mPresenter = new Presenter(this, mData);
    }

	@Override
	public void initView() {
        initActionBar();
        setTitle(getString(R.string.settings_title));
		findViewById(R.id.btn_reset_passwd).setOnClickListener(this);
		findViewById(R.id.payment_password).setOnClickListener(this);
		findViewById(R.id.btn_clear_cache).setOnClickListener(this);
		findViewById(R.id.btn_about_us).setOnClickListener(this);
		findViewById(R.id.btn_bind_phone).setOnClickListener(this);
		findViewById(R.id.btn_share_app).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
		hideRight();
	}

	/**
	 * The base class sees the click first; ids not listed below do nothing here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_bind_phone:
				startActivity(new Intent(this, BindPhoneActivity.class));
				break;
			case R.id.btn_reset_passwd:
				startActivity(new Intent(this, ResetPasswdActivity.class));
				break;
			case R.id.payment_password:
				startActivity(new Intent(this, PaymentPasswordActivity.class));
				break;
			case R.id.btn_clear_cache:
				clearCache();
				break;
			case R.id.btn_about_us:
				aboutUs();
				break;
			case R.id.btn_share_app:
				mShareTitle = getString(R.string.share_setting_title);
				mShareDesc = getString(R.string.share_setting_desc);
				goShare();
				break;
			case R.id.btn_exit:
				showLogoutDialog();
				break;
		}
	}

	/**
	 * The toast text is cleared after it is shown so a later refresh does not show it again; null
	 * or empty text shows nothing.
	 */
	@Override
	public void onRefreshView() {
		if (!TextUtils.isEmpty(mData.getToastStr())) {
			showToast(mData.getToastStr());
			mData.setToastStr(null);
		}
		if (mData.isShowLoading()) {
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
		// On a successful exit, Global.exit is called first and then this screen closes.
		if (mData.isExitSuccess()) {
			Global.exit();
			finish();
		}

	}

	private void showLogoutDialog() {
		SettingsExistDialog dialog = new SettingsExistDialog(this);
		dialog.initText(getString(R.string.settings_notice_exit));
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the sign-out event, then hands the logout to the presenter.
				onMobClick("a_set_signOut");
				mPresenter.exit();
			}
		});
		// Any exception thrown while showing the dialog is swallowed, so the user simply sees no
		// dialog.
		try {
			dialog.show();
		} catch (Exception ignored) {
		}
	}

	private void aboutUs() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", HttpConstants.H5.URL_ABOUT_US);
		intent.putExtra("title", getString(R.string.settings_about_us));
		startActivity(intent);
	}

	private void clearCache() {
		SettingsExistDialog dialog = new SettingsExistDialog(this);
		dialog.initText(getString(R.string.settings_notice_clear_cache));
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cache is cleared only when OK is pressed, and no toast or refresh follows.
				DataCleanManager.clearAllCache(SettingsActivity.this);
			}
		});
		try {
			dialog.show();
		} catch (Exception ignored) {
		}
	}

	protected void goShare() {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("share_title", mShareTitle);
		intent.putExtra("share_desc", mShareDesc);
		intent.putExtra("share_target_url", "https://www.share-app.example/loanpage/register1.html?cid=PFM0HEEF5451G6C");
		intent.putExtra("share_icon_url", "https://www.share-app.example/h5/images/icon_share.png");
		// The logo is scaled to 160x160 without filtering and written as JPEG at quality 100; the
		// bytes, not the Bitmap, go into the intent extra.
		Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(this.getResources(), R.mipmap.ic_logo), 160, 160, false);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		intent.putExtra("share_icon", output.toByteArray());
		// Request code SHARE tags the result coming back from the share screen.
		this.startActivityForResult(intent, ActivityRequestIdConstant.SHARE);
	}

	@Override
	public void permissionResultSuccess(int what) {

	}

	@Override
	public void permissionResultFailure(int what) {

	}
}
