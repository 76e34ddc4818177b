/*
 * Password login screen built on a presenter and a shared Data object. onCreateView creates both
 * and wires the views. Typing in the phone field updates the stored phone and the presenter's
 * copy, and the presenter then asks for a redraw that shows or hides the clear button. Submit goes
 * through the permission request and then login(), which checks the privacy checkbox before
 * handing the typed mobile and password to the presenter. Every presenter change comes back
 * through onRefreshView, which shows the loading dialog and any one-shot toast. After a successful
 * login it also sets the push alias, caches the first-login flag and opens HideStatementActivity.
 */
package com.ralteno.huolicard.ui.fragment.login.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.login.HideStatementActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.login.PrivacyActivity;
import com.ralteno.huolicard.ui.fragment.login.LoginFragment;
import com.ralteno.huolicard.util.CacheManager;

public class NormalLoginFragment extends LoginFragment {

    private Data mLoginData;
    private Presenter mPresenter;

    private EditText mInputPasswdEditText;
    private EditText mInputMobileEditText;
    private ImageView mClearMobileTextBtn;

    private CheckBox cbAgree;


    /**
     * Redraws from mLoginData. It is reached only through the presenter's main-looper handler, so
     * it runs on the main thread. A screen left meanwhile is not redrawn.
     */
    @Override
    public void onRefreshView() {
        if (!isAdded()) {
            return;
        }

        if (mLoginData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        if (mLoginData.isShowClearMobileBtn()) {
            mClearMobileTextBtn.setVisibility(View.VISIBLE);
        } else {
            mClearMobileTextBtn.setVisibility(View.GONE);
        }

        // The toast text is cleared once shown, so a later redraw does not repeat it.
        if (!TextUtils.isEmpty(mLoginData.getToastStr())) {
            showToast(mLoginData.getToastStr());
            mLoginData.setToastStr(null);
        }

        if (!TextUtils.isEmpty(mLoginData.getToken())) {
            // The alias is the token the presenter stored in Global in the same response handler
            // that set mLoginData's token.
            JPushInterface.setAlias(getActivity(), 0, Global.getUserToken());
            CacheManager.getCache().setFirstLogin(mLoginData.isFirstLogin());

            Intent intent = new Intent(getActivity(), HideStatementActivity.class);
            startActivity(intent);
            // Cleared once handled, so a later refresh does not open the statement again.
            mLoginData.setToken(null);
        }
    }

    @Override
    public void login() {
        //需先勾选同意隐私政策
        if (!cbAgree.isChecked()) {
            showToast("请阅读并同意《火力卡隐私政策》");
            return;
        }

        // This runs only after the checkbox test passes, so an unchecked box sends nothing and
        // records no click event.
        Global.initDeviceId(getActivity());
        ((BaseActivity) getActivity()).onMobClick("a_denglu");
        // Raw field text is passed on as typed; the presenter checks for an empty or badly formed
        // mobile number.
        mPresenter.login(mInputMobileEditText.getText().toString(), mInputPasswdEditText.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Login waits for the phone-state permission request, and login() also checks the
                // privacy checkbox.
                requestLoginPermissions();
                break;

            case R.id.register_tv: {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Opens LoginActivity with page type "1" and forwards this activity's int "flag"
                // extra, which defaults to 0.
                intent.putExtra("normal_page_type", "1");
                intent.putExtra("flag", getActivity().getIntent().getIntExtra("flag", 0));
                startActivity(intent);
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Fresh state and presenter are made for each view. The presenter's constructor queues a
        // redraw on the main looper, and that redraw runs after this method returns and the views
        // below are assigned.
        mLoginData = new Data();
        mPresenter = new Presenter(mLoginData, this);

        View view = inflater.inflate(R.layout.fragment_login_normal, null);
        mInputPasswdEditText = view.findViewById(R.id.input_password);
        mInputMobileEditText = view.findViewById(R.id.input_mobile);

        cbAgree = view.findViewById(R.id.login_normal_agree);
        view.findViewById(R.id.login_normal_agree_tv).setOnClickListener((view1) -> {
            Intent intent = new Intent(getContext(), PrivacyActivity.class);
            startActivity(intent);
        });

        // The hosting activity handles this click, so it must be a RefreshActivity or the cast
        // fails.
        view.findViewById(R.id.go_dynamic_login_tv).setOnClickListener((RefreshActivity) getActivity());
        view.findViewById(R.id.register_tv).setOnClickListener(new OnViewDelayClickListener(this));

        // The field is registered before the watcher is added, so putting an already stored phone
        // into it does not pass through the watcher.
        setPhoneEdittext(mInputMobileEditText);
        mInputMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps LoginFragment's copy current. Because setPhone skips equal text, this does
                // not fire the watcher again.
                setPhone(editable.toString());
                mPresenter.editMobileText(editable.toString());
            }
        });

        mClearMobileTextBtn = (ImageView) view.findViewById(R.id.btn_clear_mobile);
        mClearMobileTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, and the presenter then hides this button.
                mInputMobileEditText.setText("");
            }
        });

        // Both submit and register clicks use OnViewDelayClickListener built with this fragment,
        // whose onClick handles both ids.
        view.findViewById(R.id.btn_submit).setOnClickListener(new OnViewDelayClickListener(this));

        return view;
    }
}
