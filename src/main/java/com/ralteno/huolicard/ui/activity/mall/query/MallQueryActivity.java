/*
 * Search page for the mall. Each time it resumes, it asks for the search history (only when
 * online), the hot words and the shopping cart count. onResponse routes each reply by its request
 * code: hot words become tags, the cart reply only supplies the search hint, and the history fills
 * the list adapter. Typed queries, chosen tags and tapped history rows all open MallListActivity
 * with the query. Deleting one row and clearing the whole history send the same request, and
 * mDelHistoryPosition tells the response which of the two to apply.
 */
package com.ralteno.huolicard.ui.activity.mall.query;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.HotSearchDto;
import com.ralteno.huolicard.bean.SearchHistoryDto;
import com.ralteno.huolicard.bean.ShoppingCartNumInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.mall.list.MallListActivity;
import com.ralteno.huolicard.ui.dialog.ClearCacheDialog;
import com.ralteno.huolicard.ui.view.MallQueryHeader;
import com.ralteno.huolicard.ui.view.MallTagContainerView;
import com.ralteno.huolicard.widget.CommonRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 商城查询
 */
public class MallQueryActivity extends RefreshActivity {

    private MallQueryHeader mQueryHeader;

    private HistoryAdapter mHistoryAdapter;

    private ImageView mClearHistoryBtn;

    private MallTagContainerView mMallTagView;

    private View mHistoryView;

    /**
     * Position of the history row whose delete is pending. -1 means the whole history is being
     * cleared, and the delete response reads this to decide.
     */
    private int mDelHistoryPosition = -1;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_query);
    }

    @Override
    public void initView() {
        mQueryHeader = (MallQueryHeader) findViewById(R.id.header_query);
        mQueryHeader.showBackBtn();
        // Empty queries launch nothing.
        mQueryHeader.setOnQueryListener(query -> {
            if (TextUtils.isEmpty(query)) {
                return;
            }
            goSearch(query);
        });

        mClearHistoryBtn = (ImageView) findViewById(R.id.btn_clear_history);

        // The clear button asks for confirmation before it sends the delete with a null id.
        mClearHistoryBtn.setOnClickListener(view -> {
            ClearCacheDialog delRecordDialog = new ClearCacheDialog(MallQueryActivity.this);
            delRecordDialog.setParams(getString(R.string.text_clear_history), getString(R.string.string_confirm));
            delRecordDialog.setOnOkListener(okView -> {
                // Must be reset before sending a null id, or the delete response would remove one
                // stale row instead of clearing the list.
                mDelHistoryPosition = -1;
                onDelRecord(null);
            });
            // Any exception from showing the dialog is swallowed, so the page carries on without
            // it.
            try {
                delRecordDialog.show();
            } catch (Exception e) {
            }
        });

        mMallTagView = (MallTagContainerView) findViewById(R.id.view_tags);
        // A chosen hot-word tag searches for its word directly.
        mMallTagView.setOnChooseListener(model -> goSearch(model.getWord()));

        CommonRecyclerView historyRecyclerView = (CommonRecyclerView) findViewById(R.id.view_query_history_list);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new HistoryAdapter(this);
        historyRecyclerView.setAdapter(mHistoryAdapter);

        mHistoryView = findViewById(R.id.container_query_history);
    }

    private void onQueryHotWords() {
        JSONObject jsonObject = new JSONObject();
        onGetHttp(HttpConstants.RequestCode.GET_MALL_GET_HOT_QUERY_WORDS, jsonObject);
    }

    private void loadShoppingCartNum() {
        onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
    }

    private void onQueryHistory() {
        // Offline users get no history request, so the list keeps what it already holds.
        if (!Global.isOnline()) {
            return;
        }
        JSONObject params = new JSONObject();
        try {

            // Only the first ten records are requested.
            params.put("pageNo", 1);
            params.put("pageSize", 10);
        } catch (Exception e) {
        }

        onGetHttp(HttpConstants.RequestCode.GET_MALL_FIND_SEARCH_HISTORY, params);
    }

    /**
     * Runs on every return to the foreground. Tags are reset first so the hot words response does
     * not add hot words on top of the old ones.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMallTagView.reset();
        onLoadData();
    }

    /**
     * Each of the three requests is answered through onResponse under its own request code.
     */
    private void onLoadData() {
        onQueryHistory();
        onQueryHotWords();
        loadShoppingCartNum();
    }

    private void onDelRecord(String recordId) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", recordId);
        } catch (Exception e) {
        }

        onGetHttp(HttpConstants.RequestCode.GET_MALL_DEL_QUERY_RECORD, params);
    }

    /**
     * All loading happens in onResume, so there is nothing to do here.
     */
    @Override
    public void onRefreshView() {

    }

    @Override
    public void onResponse(int what, Object object) {
        super.onResponse(what, object);
        switch (what) {
            case HttpConstants.RequestCode.GET_MALL_GET_HOT_QUERY_WORDS:
                // String.valueOf turns a null response into the text "null", so this check only
                // skips an empty string.
                if (!TextUtils.isEmpty(String.valueOf(object))) {
                    HotSearchDto[] hotSearchDtos = LibGsonUtil.str2Obj(String.valueOf(object), HotSearchDto[].class);
                    mMallTagView.addTags(hotSearchDtos);
                }
                break;
            case HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM:
                if (object != null) {
                    ShoppingCartNumInfo info = LibGsonUtil.str2Obj(String.valueOf(object), ShoppingCartNumInfo.class);
                    // The cart count reply is used here only for its search hint, and an empty
                    // hint keeps the current one.
                    if (info != null && !TextUtils.isEmpty(info.getSearch())) {
                        mQueryHeader.setHint(info.getSearch());
                    }
                }
                break;

            case HttpConstants.RequestCode.GET_MALL_FIND_SEARCH_HISTORY:

                if (!TextUtils.isEmpty(String.valueOf(object))) {
                    SearchHistoryDto[] histories = LibGsonUtil.str2Obj(String.valueOf(object), SearchHistoryDto[].class);
                    // An empty reply returns early and leaves any rows already shown, while a
                    // non-empty one replaces the whole list.
                    if (histories == null || histories.length == 0) {
                        return;
                    }
                    mHistoryAdapter.addDatas(histories);
                }

                break;
            case HttpConstants.RequestCode.GET_MALL_DEL_QUERY_RECORD:
                // Reads the position set by a row or by the clear dialog; removeItem ignores a
                // position that is out of range.
                if (mDelHistoryPosition < 0) {
                    mHistoryAdapter.clean();
                } else {
                    mHistoryAdapter.removeItem(mDelHistoryPosition);
                }
                break;
        }
    }

    private void goSearch(String query) {
        Intent intent = new Intent(this, MallListActivity.class);
        // If a MallListActivity is already in the task, the activities above it are closed rather
        // than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The query travels in the "data" extra.
        intent.putExtra("data", query);
        startActivity(intent);
    }

    /**
     * Holds the history rows shown in the list. Each row's delete button records its position on
     * the activity before it sends the delete, so the response can remove that row.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<SearchHistoryDto> mDatas = new ArrayList<>();

        public HistoryAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_mall_query, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SearchHistoryDto dto = mDatas.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mLabelView.setText(dto.getContent());
            viewHolder.mLabelView.setOnClickListener(view -> goSearch(dto.getContent()));
            viewHolder.mDelBtn.setOnClickListener(view -> {
                // The position captured at bind time stays accurate because every change calls
                // notifyDataSetChanged, which rebinds all rows.
                mDelHistoryPosition = position;
                onDelRecord(dto.getId());
            });
        }

        public void clean() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            // Guards against a stale position, such as a second delete reply for a row already
            // removed.
            if (position < 0 || position >= mDatas.size()) {
                return;
            }
            mDatas.remove(position);
            mHistoryAdapter.notifyDataSetChanged();
        }

        public void addDatas(SearchHistoryDto... dtos) {
            mDatas.clear();
            if (dtos == null || dtos.length == 0) {
                return;
            }
            Collections.addAll(mDatas, dtos);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Holds the query label and the delete button of one history row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mLabelView;
            private ImageView mDelBtn;

            public ViewHolder(View itemView) {
                super(itemView);
                mLabelView = (TextView) itemView.findViewById(R.id.text_query);
                mDelBtn = (ImageView) itemView.findViewById(R.id.btn_del);
            }
        }
    }
}
