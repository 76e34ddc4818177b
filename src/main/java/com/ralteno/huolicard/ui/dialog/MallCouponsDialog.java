/*
 * Shows a bottom sheet of coupons where several can be selected, limited by a maximum total
 * amount. setMaxCouponAmount must run before any row is tapped, because the tap handler compares
 * against that amount. After each tap, the amounts of the selected coupons are added up. If the
 * sum goes over the limit, the same position is passed to the adapter again and a toast is shown.
 * Submit closes the sheet and hands the adapter's selected coupons to the listener.
 */
package com.ralteno.huolicard.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BottomDialog;
import com.ralteno.huolicard.bean.MallCouponsDto;
import com.ralteno.huolicard.callback.RecyclerItemClickListener;
import com.ralteno.huolicard.ui.adapter.MallCouponAdapter;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 *
 */

public class MallCouponsDialog extends BottomDialog {
    private List<MallCouponsDto> mMallCouponsDtos = new ArrayList<MallCouponsDto>();

    private RecyclerView mCouponListView;
    private MallCouponAdapter mMallCouponAdapter;
    private View mSubmitBtn;
    /**
     * Upper bound on the summed coupon amounts; set from a string by setMaxCouponAmount.
     */
    private BigDecimal maxCouponAmount;

    /**
     * A negative index clears every selection; any other index goes to the adapter's
     * setSelectIndex.
     */
    public void setCurrentCouponIndex(int index){

        if(index<0){
            mMallCouponAdapter.cleanSelectIndex();
        }else{
            mMallCouponAdapter.setSelectIndex(index);
        }
    }

    /**
     * Null or empty text becomes "0", which makes every later tap return early. Text that is not a
     * number makes the BigDecimal constructor throw NumberFormatException.
     */
    public void setMaxCouponAmount(String amount){
        if(TextUtils.isEmpty(amount)){
            amount = "0";
        }
        maxCouponAmount = new BigDecimal(amount);

    }

    /**
     * Clears the selection, then marks each coupon in the array; a null array would throw in the
     * loop.
     */
    public void setCurrentCouponIndex(MallCouponsDto[] couponsDtos){
        mMallCouponAdapter.cleanSelectIndex();
        for(MallCouponsDto couponsDto: couponsDtos){
            mMallCouponAdapter.setSelectIndex(couponsDto);
        }
    }

    public void setChooseListener(CouponsChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
    }

    private CouponsChooseListener mChooseListener;

    public MallCouponsDialog(Context ctx) {
        super(ctx);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_mall_coupons, null);
        setContentView(layout, 1.0F);

        mCouponListView = (RecyclerView)layout.findViewById(R.id.view_coupon_list);
        mCouponListView.setLayoutManager(new LinearLayoutManager(ctx));
        mMallCouponAdapter = new MallCouponAdapter(ctx);
        mCouponListView.setAdapter(mMallCouponAdapter);
        mCouponListView.addOnItemTouchListener(new RecyclerItemClickListener(ctx, new RecyclerItemClickListener.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // BigDecimal.compareTo returns -1, 0 or 1, so the early return happens unless the
                // maximum is strictly above zero. For example, a maximum of "0" ignores every tap.
                BigDecimal totalCouponAmount = new BigDecimal("0");
                //如果可以使用的优惠券为0，则返回
               if( maxCouponAmount.compareTo(totalCouponAmount) !=1 ){
                   return;
               }

                mMallCouponAdapter.setSelectIndex(position);
                List<MallCouponsDto> mallCouponsDtoList = mMallCouponAdapter.getSelectDatas();
                if(mallCouponsDtoList.size()>0){
                    for(MallCouponsDto mallCouponsDto :mallCouponsDtoList){
                        // Each selected coupon's amount is converted to a BigDecimal, so the sum
                        // is exact with no floating-point rounding.
                        BigDecimal couponCount = new BigDecimal(mallCouponsDto.getAmount());
                        totalCouponAmount = totalCouponAmount.add(couponCount);
                    }
                }

                //选择优惠券的数限制
                if(totalCouponAmount.compareTo(maxCouponAmount)==1){
                    // Worked case: with a maximum of 10 and selected amounts 5 and 8, the total is
                    // 13, which compares as 1, so this branch runs.
                    mMallCouponAdapter.setSelectIndex(position);
                    ToastUtils.showLongToast(ctx,ctx.getString(R.string.toast_mall_preorder_choose_coupons_limited));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

        mSubmitBtn = layout.findViewById(R.id.btn_submit);
        // The listener receives the adapter's selected list as it stands after dismiss.
        mSubmitBtn.setOnClickListener((view)->{
            dismiss();

            if(mChooseListener != null){
                mChooseListener.onCouponsChoose(getSelectedCoupons());
            }
            mMallCouponsDtos.clear();
        });

        View closeBtn = layout.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


    private List<MallCouponsDto> getSelectedCoupons(){
       return mMallCouponAdapter.getSelectDatas();
    }


    /**
     * Once there are more than five items, the list height is fixed at five and a half rows. The
     * visible half row shows the user there is more to scroll.
     */
    public void addDatas(MallCouponsDto... ems){
        mMallCouponAdapter.addDatas(ems);
        //让数据超过5条时才显示滚动条
        if(mMallCouponAdapter.getItemCount()>5){
            // One row is inflated with a null parent only to measure it; it is never added to the
            // list.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.cell_mall_coupons_list, null);
            //提前执行包括子视图的大小等
            layout.measure(0,0);
            //包含子View的大小时再获取高度
            int itemHeight = layout.getMeasuredHeight();
            // For a measured row of 40 px, the height becomes (int)(40 * 5.5) = 220 px.
            int containerMaxHeight = (int)(itemHeight * 5.5F);
            // The cast assumes the list's parent in the layout is a LinearLayout.
            LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mCouponListView.getLayoutParams();
            lp.height = containerMaxHeight;
            mCouponListView.setLayoutParams(lp);
        }

    }

    public interface CouponsChooseListener{
        public void onCouponsChoose(List<MallCouponsDto> coupons);
    }
}
