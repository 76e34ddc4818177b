/*
 * Renders the account tab of the home screen: a header showing login state, a credit area whose
 * button label and tap action follow the current loan order's status, and a grid of service
 * shortcuts. The fragment builds a MinePresenter over a MineModel it owns. The presenter fills the
 * model from the network and calls onRefreshView on the main thread, which reads the model and
 * Global's stored user info to redraw. Refreshes are requested when the view is created, on resume
 * while visible, and when the fragment is shown again. Views must be bound in onCreateView before
 * any redraw can touch them.
 */
package com.ralteno.huolicard.home.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.IndexInfo;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.UserInfo;
import com.ralteno.huolicard.callback.OnCheckLoginStatusListener;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.module.aftersales.AfterSalesActivity;
import com.ralteno.huolicard.module.bill.BillActivity;
import com.ralteno.huolicard.module.coupon.CouponActivity;
import com.ralteno.huolicard.module.loan.LoanActivity;
import com.ralteno.huolicard.module.loan.LoanConfirmActivity;
import com.ralteno.huolicard.module.receivingaddress.ReceivingAddressActivity;
import com.ralteno.huolicard.module.repayment.RepaymentMultiActivity;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.ui.activity.WxServiceActivity;
import com.ralteno.huolicard.ui.activity.authlist.AuthListActivity;
import com.ralteno.huolicard.ui.activity.bankcard.MyBankCardActivity;
import com.ralteno.huolicard.ui.activity.feedback.FeedbackActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.settings.SettingsActivity;
import com.ralteno.huolicard.ui.activity.web.help.HelpCenterActivity;
import com.ralteno.huolicard.ui.fragment.HomeFragment;
import com.ralteno.huolicard.util.ActivityJumper;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.SharedPreferencesUtils;
import com.ralteno.huolicard.widget.adapter.MineServiceAdapter;

public class MineFragment01 extends HomeFragment implements View.OnClickListener {

    private TextView mTvLogin;
    private TextView mTvLoginFz;
    private LinearLayout mLLRepayment;
    private TextView mTvRepayment;
    private TextView mTvRepaymentCount;
    private TextView mTvReceiveCount;
    private ImageView mIvHeadImg;


    private GridView mMineGrid;
    /**
     * Titles and icons for the grid, chosen together in initData from one of three string-array
     * and icon-array pairs; the grid click handler also uses dataList.length to tell which layout
     * is active.
     */
    String[] dataList;
    int[] topDrawableList;
    /**
     * Icons for the full eight-entry layout, in the same order as grid click cases 0 to 7; each
     * icon array must line up index by index with the string array it is paired with.
     */
    private int[] drawableList = new int[]{R.drawable.userpg_list_coupon, R.drawable.userpg_list_card, R.drawable.userpg_list_adress, R.drawable.userpg_list_set,
            R.drawable.userpuserpg_list_wechatg_list_coupon, R.drawable.userpg_list_help, R.drawable.userpg_list_feedback, R.drawable.userpg_list_servicecopy};
    /**
     * Seven-entry variant used when no service phone number is cached: the eight-entry list
     * without the final hotline icon, so grid position 7 never occurs with it.
     */
    private int[] drawableHideTelList = new int[]{R.drawable.userpg_list_coupon, R.drawable.userpg_list_card, R.drawable.userpg_list_adress, R.drawable.userpg_list_set,
            R.drawable.userpuserpg_list_wechatg_list_coupon, R.drawable.userpg_list_help, R.drawable.userpg_list_feedback};
    /**
     * Six-entry variant used when the "show" preference is off; it drops the settings and help
     * icons, which matches the position remap in initListener.
     */
    private int[] drawableHideList = new int[]{R.drawable.userpg_list_coupon, R.drawable.userpg_list_card, R.drawable.userpg_list_adress,
            R.drawable.userpuserpg_list_wechatg_list_coupon, R.drawable.userpg_list_feedback, R.drawable.userpg_list_servicecopy};
    private MineServiceAdapter mAdapter;
    private TextView mTvBorrowMoney;

    /**
     * 借款
     */
    MerchantOrderInfo merchantOrderInfo;
    /**
     * Model shared with the presenter: the presenter writes results into it and this fragment only
     * reads it in onRefreshView; its attach flag is kept by onAttach and onDetach.
     */
    private MineModel mFragmentData = new MineModel();
    private MinePresenter mPresenter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int TYPE_MULTI = 2;
    private static final int TYPE_SINGLE = 1;

    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the argument bundle so they survive fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static MineFragment01 newInstance(String param1, String param2) {
        MineFragment01 fragment = new MineFragment01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarFullTransparent();
        // The presenter is built here, before onCreateView, because onCreateView calls its refresh
        // methods; it gets the same model instance this fragment reads.
        mPresenter = new MinePresenter(this, mFragmentData);
        // Arguments are absent when the fragment was made with the plain constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine01, container, false);
        // initView must run first, because initData hides mLLRepayment and calls onRefreshView,
        // and both need the views bound.
        initView(view);
        initData();
        initAdapter();
        initListener(view);
        // Both requests run asynchronously, and their callbacks redraw through onRefreshView once
        // results arrive.
        mPresenter.refreshUserInfo();
        mPresenter.refreshBorrow();
        return view;
    }

    private void initView(View view) {
        mMineGrid = (GridView) view.findViewById(R.id.mine_grid);
        mTvLogin = (TextView) view.findViewById(R.id.mine_login_tv);
        mTvLoginFz = (TextView) view.findViewById(R.id.mine_login_fz_tv);
        mLLRepayment = (LinearLayout) view.findViewById(R.id.mine_center_ll);
        mTvRepayment = (TextView) view.findViewById(R.id.mine_repayment_tv);
        mTvRepaymentCount = (TextView) view.findViewById(R.id.fragment_mine_repayment_count);
        mTvReceiveCount = (TextView) view.findViewById(R.id.fragment_mine_receive_count);
        mIvHeadImg = (ImageView) view.findViewById(R.id.icon_header);
        mTvBorrowMoney = (TextView) view.findViewById(R.id.mine_borrow_tv);
    }

    private void initData() {
        // The "show" preference picks the layout. When it is set, the service phone number decides
        // between the eight-entry list and the seven-entry list without the hotline. When it is
        // unset, the repayment area is hidden and the six-entry list is used.
        if (SharedPreferencesUtils.getBoolean("show")) {
            // A cached phone text of "{}" counts as no number, the same as null or empty.
            if (!TextUtils.isEmpty(CacheManager.getCache().getServiceTel()) && !"{}".equals(CacheManager.getCache().getServiceTel())) {
                dataList = getActivity().getResources().getStringArray(R.array.array_mine_service);
                topDrawableList = drawableList;
            } else {
                dataList = getActivity().getResources().getStringArray(R.array.array_mine_hide_service_tel);
                topDrawableList = drawableHideTelList;
            }
        } else {
            mLLRepayment.setVisibility(View.GONE);
            dataList = getActivity().getResources().getStringArray(R.array.array_mine_service_hide);
            topDrawableList = drawableHideList;
        }
        // Draws the cached login and order state at once, before any network result; onAttach has
        // already run, so the attach check in onRefreshView passes.
        onRefreshView();
    }

    private void initAdapter() {
        // The adapter gets the arrays picked by initData, so initData must run first or it would
        // receive nulls.
        mAdapter = new MineServiceAdapter(getActivity(), dataList, topDrawableList);
        mMineGrid.setAdapter(mAdapter);
    }

    private void initListener(View view) {
        // One wrapper listener is shared by all header and repayment views; it is given this
        // fragment, whose onClick holds the per-view handling.
        OnCheckLoginStatusListener listener = new OnCheckLoginStatusListener(this);
        view.findViewById(R.id.mine_repayment_layout).setOnClickListener(listener);
        view.findViewById(R.id.mine_receive_layout).setOnClickListener(listener);
        view.findViewById(R.id.mine_order_tv).setOnClickListener(listener);
        view.findViewById(R.id.mine_after_sales_tv).setOnClickListener(listener);
        mTvRepayment.setOnClickListener(listener);
        mTvLogin.setOnClickListener(listener);
        // Cases follow the eight-item order. The six-item list has no settings or help entries:
        // its positions are turned into the cases of the entries it shows.
        mMineGrid.setOnItemClickListener((adapterView, view1, position, id) -> {
            // Example: with the six-entry list, tapping position 3 maps to case 4 and opens
            // WxServiceActivity; with seven entries, position 3 stays case 3 and opens settings.
            switch (dataList.length > 6 ? position : new int[]{0, 1, 2, 4, 6, 7}[position]) {
                // 优惠券
                case 0:
                    // Coupon, bank card, address, settings and feedback require a token via
                    // isLogin; the WeChat, help and hotline entries open without one.
                    if (isLogin()) {
                        startActivity(new Intent(getActivity(), CouponActivity.class));
                    }
                    break;
                // 银行卡
                case 1:
                    if (isLogin()) {
                        startActivity(new Intent(getActivity(), MyBankCardActivity.class));
                    }
                    break;
                // 地址
                case 2:
                    if (isLogin()) {
                        Intent intent = new Intent(getActivity(), ReceivingAddressActivity.class);
                        intent.putExtra("clickable", false);
                        startActivity(intent);
                    }
                    break;
                // 设置
                case 3:
                    if (isLogin()) {
                        startActivity(new Intent(getActivity(), SettingsActivity.class));
                    }
                    break;
                // 微信
                case 4:
                    startActivity(new Intent(getActivity(), WxServiceActivity.class));
                    break;
                // 帮助中心
                case 5:
                    startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                    break;
                // 反馈
                case 6:
                    if (isLogin()) {
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    }
                    break;
                // 客服热线
                case 7:
                    ActivityJumper.toCallService(getActivity());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    private boolean isLogin() {
        // An empty token counts as logged out. The login screen is started and false tells the
        // caller to skip its own navigation, so the user has to tap the entry again after logging
        // in.
        if (TextUtils.isEmpty(Global.getUserToken())) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide do not get onResume, so becoming visible is where
        // user info and the order are fetched again.
        if (!hidden) {
            mPresenter.refreshUserInfo();
            mPresenter.refreshBorrow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden so a background tab does not fetch; onHiddenChanged covers the
        // fetch once the tab is shown.
        if (!isHidden()) {
            mPresenter.refreshBorrow();
            mPresenter.refreshUserInfo();
        }
    }


    @Override
    protected void onViewResume() {
    }

    @Override
    public void onRefreshView() {
        // Presenter callbacks can arrive after the fragment is detached; the model's attach flag
        // then stops the redraw from touching views and resources.
        if (!mFragmentData.isAttach()) {
            return;
        }
        // The dialog follows the loading flag, which only refreshUserInfo sets and clears.
        if (mFragmentData.isShowLoading())
            showLoadingDialog();
        else
            dismissLoadingDialog();


        // When offline, the header goes back to the login prompt, and the repayment area and both
        // count badges are hidden.
        if (!Global.isOnline()) {
            mLLRepayment.setVisibility(View.GONE);
            mTvLogin.setText(getString(R.string.mine_login_register_tip));
            mTvLoginFz.setText(getString(R.string.mine_login_register_fz));
            mTvRepaymentCount.setVisibility(View.GONE);
            mTvReceiveCount.setVisibility(View.GONE);
        } else {
            // User details come from Global's stored copy, which the presenter updates with
            // saveUserInfo, not from the model's user info.
            UserInfo userInfo = Global.getCurrentUserInfo();
            merchantOrderInfo = mFragmentData.getMerchantInfo();
            /**
             * 用户个人信息
             */
            if (userInfo != null) {
                // Repayment area visibility follows the same "show" preference as initData, so a
                // later online refresh shows it again after the offline branch hid it.
                if (SharedPreferencesUtils.getBoolean("show")) {
                    mLLRepayment.setVisibility(View.VISIBLE);
                } else {
                    mLLRepayment.setVisibility(View.GONE);
                }
                // Badges appear only for positive counts: for example, 3 unpaid goods shows "3",
                // while 0 hides the badge.
                if (userInfo.getUnPayGoods() > 0) {
                    mTvRepaymentCount.setText(String.valueOf(userInfo.getUnPayGoods()));
                    mTvRepaymentCount.setVisibility(View.VISIBLE);
                } else {
                    mTvRepaymentCount.setVisibility(View.GONE);
                }
                if (userInfo.getUnReceiveGoods() > 0) {
                    mTvReceiveCount.setText(String.valueOf(userInfo.getUnReceiveGoods()));
                    mTvReceiveCount.setVisibility(View.VISIBLE);
                } else {
                    mTvReceiveCount.setVisibility(View.GONE);
                }
                mIvHeadImg.setImageResource(R.drawable.user_head_portrait);
                mTvLogin.setText(userInfo.getPhone());
                mTvLoginFz.setText(userInfo.getName());
            }

            /**
             * 借款余额
             */
            if (merchantOrderInfo != null) {
                // When an order id exists, its orderStatus replaces the credit status, so the
                // button and startActivityBorrow act on the order's state; without an id the
                // credit status is kept.
                if (!TextUtils.isEmpty(merchantOrderInfo.getOrderId())) {
                    merchantOrderInfo.setStatus(merchantOrderInfo.getOrderStatus());
                }
                // Order, credit and borrower ids are copied into the cache on every online redraw
                // that has a loaded order.
                CacheManager.getCache().setCurrentOrderId(String.valueOf(merchantOrderInfo.getOrderId()));
                CacheManager.getCache().setCreditId(String.valueOf(merchantOrderInfo.getId()));
                CacheManager.getCache().setBorrowerId(merchantOrderInfo.getBorrowerId());
                mTvBorrowMoney.setText(getString(R.string.mine_borrow_tip, "" + merchantOrderInfo.getCreditAmount()));
                // Sets the button label and enabled state from the status, which may have been
                // replaced above.
                setBtnBorrowStatus(merchantOrderInfo.getStatus(), "");
            }
        }
    }

    /**
     * @param status       状态
     * @param creditAmount 额度
     * @description:设置借款状态按钮
     * @return:void
     */
    private void setBtnBorrowStatus(int status, String creditAmount) {
        // Maps the status to the button label and whether the button can be pressed. Statuses 2,
        // 7, 14 and 15 disable it, so taps on it are not delivered while it shows those states;
        // the other listed statuses keep it enabled.
        switch (status) {
            case 1:
                mTvRepayment.setText(getString(R.string.string_apply_now));
                mTvRepayment.setEnabled(true);
                break;
            case 2:
                mTvRepayment.setText(getString(R.string.string_review));
                mTvRepayment.setEnabled(false);
                break;
            case 4:
                mTvRepayment.setText(getString(R.string.string_take_money));
                mTvRepayment.setEnabled(true);
                break;
            case 5:
                mTvRepayment.setText(getString(R.string.string_reapply));
                mTvRepayment.setEnabled(true);
                break;
            case 7:
                mTvRepayment.setText(getString(R.string.string_more_product));
                mTvRepayment.setEnabled(false);
                break;
            case 8:
                mTvRepayment.setText(getString(R.string.string_re_auth));
                mTvRepayment.setEnabled(true);
                break;
            case 9:
            case 13:
                mTvRepayment.setText(getString(R.string.string_repay));
                mTvRepayment.setEnabled(true);
                break;
            case 14:
            case 15:
                mTvRepayment.setText(getString(R.string.string_loan_state_name));
                mTvRepayment.setEnabled(false);
                break;

            // Unlisted statuses such as 0, 3, 6, 10 and 11 fall back to the apply label and
            // overwrite the amount text set in onRefreshView with the fixed maximum-amount label.
            // merchantOrderInfo is non-null here because the only caller checks it.
            default:
                mTvRepayment.setText(getString(R.string.string_apply_now));
                mTvRepayment.setEnabled(true);
                mTvBorrowMoney.setText("最高额度:¥ " + merchantOrderInfo.getCreditAmount());
                break;
        }
    }

    /**
     * @description:根据借款状态，做出不同的跳转
     * @return:void
     */
    private void startActivityBorrow() {
        // Nothing happens until onRefreshView has loaded a credit result.
        if (merchantOrderInfo == null) {
            return;
        }
        // Refreshes the cached order id from the current order before any navigation.
        CacheManager.getCache().setCurrentOrderId(String.valueOf(merchantOrderInfo.getOrderId()));
        /**
         * 根据不同status 状态。判断跳转
         */
        switch (merchantOrderInfo.getStatus()) {
            // The status chooses the destination: 0 and 1 open the loan screen with the order
            // attached; 4 goes to loan confirmation; 5 and 8 reopen the authorization list; 7
            // opens the web page; 9 and 13 open repayment. 2, 3, 6, 10, 11, 14, 15 and unknown
            // values do nothing.
            case 0:
            case 1:
                Intent intent = new Intent(getContext(), LoanActivity.class);
                // The whole order object is passed as the extra, so MerchantOrderInfo has to be
                // Serializable or Parcelable for the Intent to carry it.
                intent.putExtra("extra", merchantOrderInfo);
                startActivity(intent);
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                takeMoney();
                break;
            case 5:
                /* 被拒继续申请 */
                startActivity(new Intent(getContext(), AuthListActivity.class));
                break;
            case 6:
                break;
            case 7:
                /* 更多产品 */
                goBeadWallet();
                break;
            case 8:
                /* 需要重新认证 */
                startActivity(new Intent(getContext(), AuthListActivity.class));
                break;
            case 9:
            case 13:
                repayment();
                break;
            case 10:
            case 11:
                break;
            case 14:
            case 15:
                break;
            default:
                break;
        }
    }


    /**
     * @description:还款
     * @return:void
     */
    private void repayment() {
        startActivity(new Intent(getContext(), RepaymentMultiActivity.class));
    }

    /**
     * 页面跳转，选择放款方式
     */
    public void takeMoney() {
        startActivity(new Intent(getContext(), LoanConfirmActivity.class));
    }

    /**
     * 去逛逛
     */
    private void goBeadWallet() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title", getString(R.string.string_bead_wallet));
        intent.putExtra("type", "beadWallet");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.mine_repayment_tv:
                //还款
                startActivityBorrow();
                break;
            case R.id.mine_repayment_layout:
                //待还款
                Intent intent = new Intent(getActivity(), BillActivity.class);
                // Bill screen type 1 is the unpaid list and type 2 the unreceived list, matching
                // the two badges; the order entry passes no type.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.mine_receive_layout:
                //待收货
                Intent intent1 = new Intent(getActivity(), BillActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            case R.id.mine_order_tv:
                startActivity(new Intent(getActivity(), BillActivity.class));
                break;
            case R.id.mine_after_sales_tv:
                startActivity(new Intent(getContext(), AfterSalesActivity.class));
                break;
            case R.id.mine_login_tv:
                // 登录
                if (!Global.isOnline()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), ActivityRequestIdConstant.LOGIN);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lights the right-hand dot through the parent's listener when the index reports any unread
     * items, and clears it otherwise; info must not be null.
     */
    public void handleIndexInfo(IndexInfo info) {
        if (info.getUnRead() > 0) {
            listener.showRightPoint(true);
        } else {
            listener.showRightPoint(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marks the shared model as attached so presenter callbacks redraw; onDetach clears the
        // flag again.
        mFragmentData.setAttach(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentData.setAttach(false);
    }


}
