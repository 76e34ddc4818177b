/*
 * Shows the top-level categories as single TextView rows in a RecyclerView, with one row marked.
 * addDatas swaps in the caller's array as a whole, and selectItem moves the mark. Both calls
 * redraw every row.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallTypeTreeDto;

/**
 * The top-level categories, one row each, with the selected one marked.
 */
public class MallTopTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The array starts empty rather than null, so getItemCount works before any data arrives.
     */
    private MallTypeTreeDto[] mDatas = new MallTypeTreeDto[0];
    /**
     * It defaults to 0, so the first row is marked until selectItem is called.
     */
    private int mSelected;

    public MallTopTypeListAdapter(Context context) {
        mContext = context;
    }

    public void addDatas(MallTypeTreeDto[] datas) {
        // The rows are replaced, not appended to. mSelected keeps its old index, even if that
        // index is now past the end.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public MallTypeTreeDto getItem(int position) {
        return mDatas[position];
    }

    public void selectItem(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_top_type, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mDatas[position].getName());
        holder.itemView.setSelected(position == mSelected);
    }

    @Override
    public int getItemCount() {
        return mDatas.length;
    }
}
