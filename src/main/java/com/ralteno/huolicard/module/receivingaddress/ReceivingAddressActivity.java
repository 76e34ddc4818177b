/*
 * Loads the user's receiving addresses with one GET request. It loads them again whenever the list
 * may have changed: after an address is deleted, and after the add screen returns RESULT_OK. The
 * removing field carries the address from the long press to the dialog callback that deletes it.
 * Each reload clears the adapter first, so the list matches the latest reply.
 */
package com.ralteno.huolicard.module.receivingaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Collections;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ReceiveAddressInfo;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;

/**
 * The receiving addresses, with a button to add one. Unless extra "clickable" is false, tapping
 * an address returns it (RESULT_OK, "data"). A long press removes an address after a confirm.
 */
public class ReceivingAddressActivity extends BaseActivity {

    /**
     * Holds the addresses from the last list reply; each reply clears it and fills it again.
     */
    private ArrayAdapter<ReceiveAddressInfo> adapter;
    private TextView tvEmpty;
    /**
     * The address chosen by the last long press, read when the delete dialog calls back.
     */
    private ReceiveAddressInfo removing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        setTitle(getString(R.string.pay_title_address));
        tvEmpty = findViewById(R.id.pay_list_empty);
        PullToRefreshListView listView = findViewById(R.id.pay_list);
        // Pull to refresh is off; reloads come only from the requests in this class.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // simple_list_item_2 has text1 and text2. The base getView fills text1 from the item's
        // toString, and this getView then overwrites both lines.
        adapter = new ArrayAdapter<ReceiveAddressInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ReceiveAddressInfo info = getItem(position);
                view.setBackgroundResource(R.color.color_white);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getReceiveName() + "  " + info.getReceivePhone());
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.getReceiveArea() + " " + info.getReceiveAddress());
                return view;
            }
        };
        listView.setAdapter(adapter);
        // The extra defaults to true, so when it is absent a tap picks an address.
        if (getIntent().getBooleanExtra("clickable", true)) {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // The caller receives the tapped address under "data".
                setResult(RESULT_OK, new Intent().putExtra("data", (ReceiveAddressInfo) parent.getItemAtPosition(position)));
                finish();
            });
        }
        // Set on the inner list view. Returning true consumes the long press, so no tap is
        // delivered after it.
        listView.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
            removing = (ReceiveAddressInfo) parent.getItemAtPosition(position);
            showDialogMulti(null, getString(R.string.pay_tip_delete_address), getString(R.string.string_confirm), getString(R.string.string_cancel));
            return true;
        });
        TextView tvAdd = findViewById(R.id.pay_list_action);
        tvAdd.setText(R.string.pay_label_add_address);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(v -> startActivityForResult(new Intent(this, ReceivingAddressAddActivity.class), ActivityRequestIdConstant.ADD_ADDRESS));
        // First load of the list.
        onGetHttp(HttpConstants.RequestCode.GET_ADDRESS_LIST);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == HttpConstants.RequestCode.GET_ADDRESS_LIST) {
            ReceiveAddressInfo[] infos = LibGsonUtil.str2Obj((String) response, ReceiveAddressInfo[].class);
            adapter.clear();
            if (infos != null) {
                adapter.addAll(infos);
            }
            // An empty or unparsable reply leaves the list empty and shows the empty text.
            tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (id == HttpConstants.RequestCode.DELETE_RECEIVING_ADDRESS) {
            // After a delete, the list is fetched again instead of being edited locally.
            onGetHttp(HttpConstants.RequestCode.GET_ADDRESS_LIST);
        }
    }

    @Override
    protected void onDialogClick(String tag) {
        super.onDialogClick(tag);
        // Deletes by the id of the address stored at the long press.
        onPostHttp(HttpConstants.RequestCode.DELETE_RECEIVING_ADDRESS, Collections.singletonMap("id", removing.getId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved address, which returns RESULT_OK, triggers a reload; a cancelled add does
        // not.
        if (requestCode == ActivityRequestIdConstant.ADD_ADDRESS && resultCode == RESULT_OK) {
            onGetHttp(HttpConstants.RequestCode.GET_ADDRESS_LIST);
        }
    }
}
