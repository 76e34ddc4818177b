/*
 * A permission helper for activities. Requests go through one PermissionUtil instance, and the
 * system's answers are forwarded back to it.
 */
package com.ralteno.huolicard.ui;

import android.os.Build;
import android.support.annotation.NonNull;

import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.util.PermissionUtil;

public class CheckPermissionActivity extends BaseActivity implements PermissionUtil.OnPermissionResult {
    private PermissionUtil mPermissionUtil = new PermissionUtil();

    /**
     * Below Android 6.0, permissions are granted at install, so this returns true without asking;
     * on 6.0 and above it returns PermissionUtil's answer.
     */
    protected boolean requestPermissions(int requestCode, String... permissions) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isGranted = mPermissionUtil.requestPermission(this, requestCode, permissions);
        }
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionUtil.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty here; subclasses override the outcome they care about.
     */
    @Override
    public void permissionResultSuccess(int requestCode) {
    }

    @Override
    public void permissionResultFailure(int requestCode) {
    }

    /**
     * Exposes the same instance that the requests and results go through.
     */
    public PermissionUtil getPermissionUtil() {
        return mPermissionUtil;
    }

}
