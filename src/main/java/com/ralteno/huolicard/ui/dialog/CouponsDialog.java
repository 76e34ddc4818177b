/*
 * Shows a themed dialog with a list of coupons that the user picks from by tapping a row. The
 * tapped position is stored in mChooseIndex and passed to the adapter for highlighting. The
 * confirm button runs the caller's listener and then closes. The listener can read the picked row
 * through getChooseIndex.
 */
package com.ralteno.huolicard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.CouponsDetailDto;
import com.ralteno.huolicard.callback.RecyclerItemClickListener;
import com.ralteno.huolicard.ui.adapter.CouponAdapter;

public class CouponsDialog extends Dialog {
    private CouponsDetailDto[] mDatas;

    private RecyclerView mListView;

    private View.OnClickListener mChooseListener;
    /**
     * -1 means no row has been tapped yet; otherwise it is the adapter position of the last tap.
     */
    private int mChooseIndex = -1;

    private CouponAdapter mAdapter;

    public CouponsDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public CouponsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_coupons);

        // The listener runs before dismiss, so getChooseIndex still reflects the latest tap while
        // it runs.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mChooseListener != null){
                    mChooseListener.onClick(view);
                }
                dismiss();
            }
        });

        mListView = (RecyclerView)findViewById(R.id.view_datas);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CouponAdapter(context);
        mListView.setAdapter(mAdapter);
        // A tap updates both the stored index and the adapter's highlight, keeping the two in
        // step.
        mListView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                mChooseIndex = position;
                mAdapter.setSelectIndex(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

    }

    public int getChooseIndex() {
        return mChooseIndex;
    }

    /**
     * Changes only the stored index, not the adapter's highlighted row.
     */
    public void setChooseIndex(int mChooseIndex) {
        this.mChooseIndex = mChooseIndex;
    }

    public View.OnClickListener getChooseListener() {
        return mChooseListener;
    }

    public void setChooseListener(View.OnClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
    }

    /**
     * Hands the array to the adapter's addDatas and returns the dialog so calls can be chained.
     */
    public CouponsDialog setDatas(CouponsDetailDto[] coupons) {
        this.mDatas = coupons;
        mAdapter.addDatas(mDatas);
        return this;
    }
}
