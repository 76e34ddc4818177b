/*
 * Starts the app. The launcher posts a version request with the build's channel name. A reply
 * stores the server's switch under "show" and then either shows the update dialog or goes home at
 * once; a failed request goes home straight away. goHome forwards the notification's intentType
 * and extra to HomeActivity and closes the launcher.
 */
package com.ralteno.huolicard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.VersionDto;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.GetVersionRequest;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.util.SharedPreferencesUtils;
import com.ralteno.huolicard.widget.UpdateDialog;

import cn.waterelephant.lib.utils.LibGsonUtil;

/**
 * The launcher: checks the app version, keeps the server's switch under "show", offers an update
 * when one is needed, then opens the home screen with what it was started for (a notification's
 * intentType and extra).
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpUtils.postAsyncWithParamBean(HttpConstants.User.URL_NEW_VERSION,
                new GetVersionRequest(EnvironmentUtil.getChannelName(this)), new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        VersionDto version = LibGsonUtil.str2Obj(result, VersionDto.class);
                        // A switchOn of 1 stores true and any other value stores false. A failed
                        // request leaves the previous value in place.
                        SharedPreferencesUtils.putValue("show", version.getSwitchOn() == 1);
                        // The null check comes before the unboxed comparison. A null needUpdate,
                        // or any value other than 1, goes straight home.
                        if (version.getNeedUpdate() != null && version.getNeedUpdate() == 1) {
                            // The cancel button and the back key cancel the dialog, which goes on.
                            new UpdateDialog.Builder(SplashActivity.this)
                                    .setVersion(version.getAppVersion())
                                    .setUpdateClick(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(version.getDownloadUrl()))))
                                    .setOnDismissListener(dialog -> goHome())
                                    .create().show();
                        } else {
                            goHome();
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // A failed version check goes home as if no update were needed.
                        goHome();
                    }
                });
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        String intentType = getIntent().getStringExtra("intentType");
        // The extra is forwarded only when intentType is non-empty. Without it, HomeActivity gets
        // neither extra.
        if (!TextUtils.isEmpty(intentType)) {
            intent.putExtra("intentType", intentType);
            intent.putExtra("extra", getIntent().getStringExtra("extra"));
        }
        startActivity(intent);
        // Finishing keeps the launcher out of the back stack, so back from home does not return
        // here.
        finish();
    }
}
