package com.ralteno.huolicard.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of every fragment. Its host activity, kept as listener, sends its requests and shows its
 * spinner and toasts.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected BaseActivity listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            listener = (BaseActivity) context;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClassSimpleName());
        if (!isHidden()) {
            onViewResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClassSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onViewResume();
        }
    }

    /**
     * The fragment is shown again: resumed while visible, or unhidden.
     */
    protected void onViewResume() {
    }

    /**
     * The page's name in the analytics.
     */
    protected String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    public void showLoadingDialog() {
        if (listener != null) {
            listener.showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (listener != null) {
            listener.dismissLoadingDialog();
        }
    }

    public void showToast(String text) {
        if (listener != null) {
            listener.showToast(text);
        }
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asked through the activity, which hands the answer on to the fragment that needs it.
     */
    public void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
    }
}
