/*
 * Shows the user's account page: login state, name, phone, star rating, repayment and order
 * badges, and entries that start other screens. Attach state lives in a MineModel that the
 * MinePresenter also holds. onRefreshView reads that model and the Global user to redraw, and it
 * stops early when the fragment is not attached. Most entries are wired to a login-check listener
 * built from this fragment, while help center, header, service phone, WeChat and notice go
 * straight to onClick. A pull-down and onViewResume both ask the presenter to refresh user info,
 * and creating the view also posts the index-info request through the listener.
 */
package com.ralteno.huolicard.home.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.freedomstar.Star;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.IndexInfo;
import com.ralteno.huolicard.bean.UserInfo;
import com.ralteno.huolicard.callback.OnCheckLoginStatusListener;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.aftersales.AfterSalesActivity;
import com.ralteno.huolicard.module.bill.BillActivity;
import com.ralteno.huolicard.module.coupon.CouponActivity;
import com.ralteno.huolicard.module.instalmentorder.InstalmentOrderActivity;
import com.ralteno.huolicard.module.notice.NoticeActivity;
import com.ralteno.huolicard.module.receivingaddress.ReceivingAddressActivity;
import com.ralteno.huolicard.module.repayment.RepaymentActivity;
import com.ralteno.huolicard.ui.activity.WxServiceActivity;
import com.ralteno.huolicard.ui.activity.bankcard.MyBankCardActivity;
import com.ralteno.huolicard.ui.activity.feedback.FeedbackActivity;
import com.ralteno.huolicard.ui.activity.loan.record.LoanRecordActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.settings.SettingsActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.activity.web.help.HelpCenterActivity;
import com.ralteno.huolicard.ui.fragment.HomeFragment;
import com.ralteno.huolicard.util.SharedPreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.math.BigDecimal;

/**
 * 我的
 */
public class MineFragment extends HomeFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Unread-notice marker; handleIndexInfo shows or hides it along with the listener's dot.
     */
    private View noticeIcon;
    // 用户需要支付的分期金额
    private float instalmentOrderRepaymentAmount;
    private TextView tvInstalmentOrderRepaymentAmount;
    private TextView tvRepaymentCount;
    private TextView tvReceiveCount;
    private TextView tvPhone;
    private TextView tvServicePhone;
    private TextView mNameView;
    /**
     * Given the user's star level, or 0 when that level is null.
     */
    private Star mStarView;
    private View vPayment;
    private View mUserNameContainerView;
    // VIP 图标
    private View mVipIcon;
    /**
     * Visible just while offline; the name container takes the opposite state.
     */
    private View mNotLoginHintView;
    /**
     * Shows the user's repay money only when it is above zero.
     */
    private TextView mBorrowTotalMoneyView;
    /**
     * Opens the loan record screen with data 1, which the plain loan record button does not pass.
     */
    private View mImeRepayView;
    private PullToRefreshScrollView mPullView;

    /**
     * Mvp data
     */
    private MineModel mFragmentData = new MineModel();

    /**
     * Mvp presenter
     */
    private MinePresenter mPresenter;

    /**
     * The system uses this constructor when it rebuilds the fragment; newInstance passes its
     * values through the arguments instead.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate and onCreateView, so the onRefreshView call in
        // onCreateView already sees the flag set.
        mFragmentData.setAttach(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is cleared, an onRefreshView call only hides the two badges and returns
        // without touching the other views.
        mFragmentData.setAttach(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets the same MineModel instance that onRefreshView reads, so both work
        // from one shared state.
        mPresenter = new MinePresenter(this, mFragmentData);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        // One listener instance serves every view registered with l below; those clicks reach it
        // rather than this fragment directly.
        OnCheckLoginStatusListener l = new OnCheckLoginStatusListener(this);

        // 下拉刷新
        mPullView = view.findViewById(R.id.pull_container);
        // Only pull-down is enabled, which is why onPullUpToRefresh stays empty.
        mPullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is closed at once, before the refresh is asked for, so it
                // does not wait on that work.
                refreshView.onRefreshComplete();
                mPresenter.refreshUserInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        tvInstalmentOrderRepaymentAmount = view.findViewById(R.id.instalment_order_repayment_amount);
        tvRepaymentCount = (TextView) view.findViewById(R.id.fragment_mine_repayment_count);
        tvReceiveCount = (TextView) view.findViewById(R.id.fragment_mine_receive_count);
        noticeIcon = view.findViewById(R.id.fragment_mine_notice_icon);

        view.findViewById(R.id.fragment_mine_repayment_layout).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_receive_layout).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_after_sales).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_order).setOnClickListener(l);
        vPayment = view.findViewById(R.id.fragment_mine_payment);
        vPayment.setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_instalment_order).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_card).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_receiving_address).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_coupon).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_invitation).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_feedback).setOnClickListener(l);
        view.findViewById(R.id.fragment_mine_setting).setOnClickListener(l);
        // These four views and the notice entry call onClick directly, without the login-check
        // listener.
        view.findViewById(R.id.fragment_mine_help_center).setOnClickListener(this);
        view.findViewById(R.id.btn_header_container).setOnClickListener(this);
        view.findViewById(R.id.btn_service_phone_layout).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_wechat).setOnClickListener(this);
        view.findViewById(R.id.btn_loan_record).setOnClickListener(l);

        tvServicePhone = (TextView) view.findViewById(R.id.btn_service_phone);
        mBorrowTotalMoneyView = view.findViewById(R.id.loan_total);
        mNotLoginHintView = view.findViewById(R.id.not_login_hint);
        mUserNameContainerView = view.findViewById(R.id.username_container);
        tvPhone = (TextView) view.findViewById(R.id.fragment_phone);
        mNameView = view.findViewById(R.id.nickName);
        mStarView = view.findViewById(R.id.user_star);
        mImeRepayView = view.findViewById(R.id.view_ime_repay);
        mImeRepayView.setOnClickListener(l);
        mVipIcon = view.findViewById(R.id.icon_vip);

        // The first draw uses whatever user data Global already holds. Every view that
        // onRefreshView touches must be looked up above this call, or it would be null here.
        onRefreshView();

        listener.onPostHttp(HttpConstants.RequestCode.GET_INDEX_INFO);

        // 沉浸式状态栏占位
        if (Build.VERSION.SDK_INT >= 19) {
            view.findViewById(R.id.fragment_mine_status_bar).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.fragment_mine_notice).setOnClickListener(this);

        // When the stored "show" flag is false, help center and feedback are hidden; their click
        // listeners remain attached.
        if (!SharedPreferencesUtils.getBoolean("show")) {
            view.findViewById(R.id.fragment_mine_help_center).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_mine_feedback).setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * An unread count above 0 turns on both the listener's right dot and the notice icon, and 0 or
     * less turns both off. bean must not be null.
     */
    public void handleIndexInfo(IndexInfo bean) {
        if (bean.getUnRead() > 0) {
            listener.showRightPoint(true);
            noticeIcon.setVisibility(View.VISIBLE);
        } else {
            listener.showRightPoint(false);
            noticeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshView() {
        // The badges are hidden before the attach check, so even a detached refresh never leaves
        // old counts on screen.
        tvRepaymentCount.setVisibility(View.GONE);
        tvReceiveCount.setVisibility(View.GONE);

        if (!mFragmentData.isAttach()) {
            return;
        }

        // The loading dialog follows the model's flag on every redraw, so a redraw with the flag
        // false closes a dialog an earlier redraw opened.
        if (mFragmentData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        // Offline, the login hint replaces the user details, and the payment entry, VIP icon and
        // loan total are all hidden.
        if (!Global.isOnline()) {
            vPayment.setVisibility(View.GONE);
            mNotLoginHintView.setVisibility(View.VISIBLE);
            mUserNameContainerView.setVisibility(View.GONE);
            mVipIcon.setVisibility(View.GONE);
            mBorrowTotalMoneyView.setVisibility(View.GONE);
        } else {
            UserInfo user = Global.getCurrentUserInfo();
            // A missing user is replaced with an empty UserInfo, so the getters below run on its
            // defaults instead of failing on null.
            if (user == null)
                user = new UserInfo();
            // vPayment shows only while the user has a repayment.
            vPayment.setVisibility(user.isRepayment() ? View.VISIBLE : View.GONE);

            // A badge shows only for a count above 0; for example, 3 unpaid goods shows "3" on the
            // repayment entry.
            if (user.getUnPayGoods() > 0) {
                tvRepaymentCount.setText(String.valueOf(user.getUnPayGoods()));
                tvRepaymentCount.setVisibility(View.VISIBLE);
            } else {
                tvRepaymentCount.setVisibility(View.GONE);
            }

            if (user.getUnReceiveGoods() > 0) {
                tvReceiveCount.setText(String.valueOf(user.getUnReceiveGoods()));
                tvReceiveCount.setVisibility(View.VISIBLE);
            } else {
                tvReceiveCount.setVisibility(View.GONE);
            }

            String string = getString(R.string.repayment_amount)
                    + user.getMallRepayMoney() + getString(R.string.string_yuan);
            SpannableString ss = new SpannableString(string);
            // The colour span starts at index 2 and runs to the end, so only the first two
            // characters keep the default colour. For a 10-character string, characters 2 through
            // 9 take color_FF3000.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FF3000)), 2, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInstalmentOrderRepaymentAmount.setText(ss);

            // The VIP icon is set GONE in both the online and offline branches.
            mVipIcon.setVisibility(View.GONE);
            mNotLoginHintView.setVisibility(View.GONE);
            mUserNameContainerView.setVisibility(View.VISIBLE);
            tvPhone.setText(user.getPhone());
            mNameView.setText(user.getName());

            // Null or non-positive repay money hides the total. For example, 0 hides it and 1500
            // shows "1500".
            if (user.getRepayMoney() != null
                    && user.getRepayMoney().compareTo(BigDecimal.ZERO) > 0) {
                mBorrowTotalMoneyView.setText(user.getRepayMoney().toString());
                mBorrowTotalMoneyView.setVisibility(View.VISIBLE);
            } else {
                mBorrowTotalMoneyView.setVisibility(View.GONE);
            }

            mStarView.setMark(user.getStarLevel() == null ? 0 : user.getStarLevel().floatValue());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fragment_mine_repayment_layout:
                // BillActivity is opened with type 1 from the repayment entry, type 2 from the
                // receive entry and no type from the order entry.
                intent = new Intent(getActivity(), BillActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.view_ime_repay:
                intent = new Intent(getActivity(), LoanRecordActivity.class);
                intent.putExtra("data", 1);
                startActivity(intent);
                break;
            case R.id.fragment_mine_instalment_order:
                startActivity(new Intent(getContext(), InstalmentOrderActivity.class));
                break;
            case R.id.fragment_mine_payment:
                startActivity(new Intent(getContext(), RepaymentActivity.class));
                break;
            case R.id.fragment_mine_receive_layout:
                intent = new Intent(getActivity(), BillActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.fragment_mine_order:
                startActivity(new Intent(getActivity(), BillActivity.class));
                break;
            case R.id.fragment_mine_after_sales:
                startActivity(new Intent(getContext(), AfterSalesActivity.class));
                break;
            case R.id.fragment_mine_card:
                startActivity(new Intent(getActivity(), MyBankCardActivity.class));
                break;
            case R.id.fragment_mine_receiving_address:
                intent = new Intent(getActivity(), ReceivingAddressActivity.class);
                // Opens the address list with clickable false, which the address screen receives
                // as an extra.
                intent.putExtra("clickable", false);
                startActivity(intent);
                break;
            case R.id.fragment_mine_coupon:
                // 优惠券
                startActivity(new Intent(getActivity(), CouponActivity.class));

                break;
            case R.id.fragment_mine_invitation:
                // 邀请好友
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_INVITE_FRIEND);
                startActivity(intent);
                break;
            case R.id.fragment_mine_feedback:
                // 意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.fragment_mine_setting:
                // 设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.btn_header_container:
                // When logged in, tapping the header does nothing. Request code LOGIN marks the
                // login result.
                if (!Global.isOnline()) {
                    startActivityForResult(new Intent(getActivity(),
                            LoginActivity.class), ActivityRequestIdConstant.LOGIN);
                }
                break;
            case R.id.btn_service_phone_layout:
                String phone = tvServicePhone.getText().toString();
                // Hyphens are stripped before the number goes into the tel: URI. For example,
                // "400-123-4567" becomes "tel:4001234567". ACTION_DIAL opens the dialer with that
                // number filled in and does not place the call.
                phone = phone.replaceAll("-", "");
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.fragment_mine_help_center:
                // 帮助中心
                startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                break;
            case R.id.action_bar_common_right:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.fragment_mine_notice:
                startActivity(new Intent(getContext(), NoticeActivity.class));
                break;
            case R.id.fragment_mine_wechat:
                startActivity(new Intent(getActivity(), WxServiceActivity.class));
                break;
            case R.id.btn_loan_record:
                startActivity(new Intent(getActivity(), LoanRecordActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void onViewResume() {
        // Runs each time the view resumes, the same user-info refresh a pull-down asks for.
        mPresenter.refreshUserInfo();
    }

    @Override
    protected String getClassSimpleName() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return getClass().getSimpleName();
    }

}
