/*
 * Lists the bound cards in a RecyclerView and adds one more row at the end that offers to add a
 * card. Callers fill the list with addDatas, empty it with clean, and mark a row with
 * setSelectIndex. Each of these calls redraws every row. The marked position is a plain row index,
 * and it is not moved when cards are added or removed.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.BindCardDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bound cards, one row each, the selected one marked, and last an "add card" row.
 */
public class MallChooseCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<BindCardDto> mDatas = new ArrayList<>();
    /**
     * -1 marks no row, because no position is negative. An index equal to the card count marks the
     * add row.
     */
    private int mSelectIndex = -1;

    public MallChooseCardsAdapter(Context context) {
        mContext = context;
    }

    public void addDatas(BindCardDto... cards) {
        Collections.addAll(mDatas, cards);
        notifyDataSetChanged();
    }

    public void clean() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Only positions below the card count are valid. The add-row position is past the end of
     * mDatas and throws IndexOutOfBoundsException.
     */
    public BindCardDto getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // The extra row means an empty list still shows the add row. With two cards, positions 0
        // and 1 are cards and position 2 is the add row.
        return mDatas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cell_pay_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires the root of cell_pay_choice to be a TextView.
        TextView view = (TextView) holder.itemView;
        if (position < mDatas.size()) {
            BindCardDto card = mDatas.get(position);
            view.setText(mContext.getString(R.string.online_pay_activity_card_code, card.getBankName(), card.getCardCodeSub()));
        } else {
            view.setText(R.string.add_card_activity_label_add_card);
        }
        // This is set on every bind, including to false, because a recycled view may still carry
        // the mark from the row it showed before.
        view.setSelected(position == mSelectIndex);
    }
}
