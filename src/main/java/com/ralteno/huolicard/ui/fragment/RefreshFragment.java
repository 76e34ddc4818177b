package com.ralteno.huolicard.ui.fragment;

import android.os.Build;
import android.support.annotation.NonNull;

import com.ralteno.huolicard.base.BaseFragment;
import com.ralteno.huolicard.util.PermissionUtil;

/**
 * A fragment that redraws itself from its data in onRefreshView.
 */
public abstract class RefreshFragment extends BaseFragment implements PermissionUtil.OnPermissionResult {

    private PermissionUtil mPermissionUtil = new PermissionUtil();

    public abstract void onRefreshView();

    /**
     * True when all are granted; otherwise they are asked for and the answer reaches
     * permissionResultSuccess or permissionResultFailure.
     */
    protected boolean requestPermissions(int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return mPermissionUtil.requestPermission(this, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionUtil.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void permissionResultSuccess(int requestCode) {
    }

    @Override
    public void permissionResultFailure(int requestCode) {
    }
}
