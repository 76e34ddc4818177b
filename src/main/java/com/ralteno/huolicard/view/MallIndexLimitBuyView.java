/*
 * A flash-sale block. refreshView sets the name, replaces the product array behind a horizontal
 * RecyclerView and restarts a countdown. The countdown is a Runnable posted on this view every
 * second. Each tick draws mRemain as hh:mm:ss and lowers it, and the tick that finds zero tells
 * the end listener. Any pending tick is removed before a new countdown and when the view leaves
 * the window.
 */
package com.ralteno.huolicard.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexLimitTimeBuyDto;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.callback.RecyclerItemClickListener;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;

/**
 * A flash sale block: its name, the time left as hh:mm:ss and a row of its products. The end
 * listener is told when the time runs out.
 */
public class MallIndexLimitBuyView extends LinearLayout {

    public interface OnTimeEndListener {
        void onEnd();
    }

    private final TextView mNameView;
    private final TextView mTimeView;
    private final RecyclerView mProductsView;
    /**
     * Never null, so the adapter can read its length before the first refreshView.
     */
    private MallIndexProductDto[] mProducts = new MallIndexProductDto[0];
    private OnTimeEndListener mOnTimeEndListener;
    /**
     * Seconds left; changed by refreshView and by the tick.
     */
    private long mRemain;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Hours do not wrap at 24: 90061 seconds shows "25:01:01".
            mTimeView.setText(String.format("%02d:%02d:%02d", mRemain / 3600, mRemain / 60 % 60, mRemain % 60));
            // The value just drawn is tested, then lowered. From 2 the ticks draw 00:00:02,
            // 00:00:01 and 00:00:00. The third tick, seeing 0, calls onEnd instead of posting
            // again, leaving mRemain at -1.
            if (mRemain-- > 0) {
                postDelayed(this, 1000);
            } else if (mOnTimeEndListener != null) {
                mOnTimeEndListener.onEnd();
            }
        }
    };

    public MallIndexLimitBuyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mall_index_limit_buy, this);
        mNameView = findViewById(R.id.text_name);
        mTimeView = findViewById(R.id.text_time);
        mProductsView = findViewById(R.id.list_products);
        mProductsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mProductsView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_mall_index_product, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Reads the field on each bind, so the cells show whatever array refreshView
                // installed last.
                MallIndexHotSaleAdapter.bind(holder.itemView, mProducts[position]);
            }

            @Override
            public int getItemCount() {
                return mProducts.length;
            }
        });
    }

    public void refreshView(MallIndexLimitTimeBuyDto dto) {
        mNameView.setText(dto.getName());
        mProducts = dto.getProductList() == null ? new MallIndexProductDto[0] : dto.getProductList();
        // The whole list is refreshed because the array is replaced rather than edited.
        mProductsView.getAdapter().notifyDataSetChanged();
        // Stops the tick of an earlier refresh; otherwise two chains would each lower mRemain
        // every second.
        removeCallbacks(mTick);
        mRemain = dto.getSecond();
        // A zero or negative time starts no countdown and never calls onEnd, and the time text
        // keeps what it showed before.
        if (mRemain > 0) {
            // The first tick runs at once, so the time shows without a one-second wait.
            mTick.run();
        }
    }

    public void setOnTimeEndListener(OnTimeEndListener listener) {
        mOnTimeEndListener = listener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener listener) {
        // Each call adds another touch listener rather than replacing the earlier one.
        mProductsView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), listener));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the countdown stops once the view is detached; onEnd is not
        // called then.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
