/*
 * Collects a name, a mobile number, a region and a street address, then posts them to add a
 * receiving address. The region is chosen in SelectAddressPopupWindow, which calls back into this
 * activity. Picking a province, city or area records it in picked and requests the regions of the
 * next level, and the reply fills that level's list in the popup. Picking ends when a level's
 * reply is empty or a town is picked. pickedCount then says how many entries of picked the region
 * text and the saved ids use.
 */
package com.ralteno.huolicard.module.receivingaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ReceiveAddressInfo;
import com.ralteno.huolicard.bean.RegionInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.widget.SelectAddressPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a receiving address. The region is picked level by level (provinces from 75, each lower
 * level from 74 by its parent) until a level has no regions or the town is picked. The saved
 * address is returned (RESULT_OK, "data").
 */
public class ReceivingAddressAddActivity extends BaseActivity implements SelectAddressPopupWindow.OnClickListener {

    /**
     * Four levels: province, city, area and town, matching the popup's callbacks.
     */
    private static final int LEVELS = 4;

    private EditText etName;
    private EditText etPhone;
    private TextView tvRegion;
    private EditText etAddress;
    private CheckBox cbDefault;
    private SelectAddressPopupWindow popupWindow;

    /**
     * The regions of each level as last loaded, the region picked at each level, how many levels
     * are picked, and the level being loaded.
     */
    private final List<List<RegionInfo>> levels = new ArrayList<>();
    /**
     * Entries at pickedCount and above may still hold regions from an earlier pick; save and
     * finishPicking read only the first pickedCount.
     */
    private final RegionInfo[] picked = new RegionInfo[LEVELS];
    private int pickedCount;
    /**
     * Replies to GET_REGION_BY_ID do not say their level, so this records which level the pending
     * request fills.
     */
    private int loadingLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address_add);
        setTitle(getString(R.string.pay_title_address_add));
        etName = findViewById(R.id.receiving_address_add_name);
        etPhone = findViewById(R.id.receiving_address_add_phone);
        tvRegion = findViewById(R.id.receiving_address_add_region);
        etAddress = findViewById(R.id.receiving_address_add_address);
        cbDefault = findViewById(R.id.receiving_address_add_default);
        tvRegion.setOnClickListener(this);
        findViewById(R.id.receiving_address_add_save).setOnClickListener(this);
        // One empty list per level, so levels.get(level) works before any reply arrives.
        for (int i = 0; i < LEVELS; i++) {
            levels.add(new ArrayList<>());
        }
        popupWindow = new SelectAddressPopupWindow(this);
        popupWindow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.receiving_address_add_region) {
            // Provinces are fetched only once; later taps reopen the popup with the lists already
            // loaded.
            if (levels.get(0).isEmpty()) {
                onGetHttp(HttpConstants.RequestCode.GET_ALL_REGION);
            }
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.receiving_address_add_save) {
            save();
        }
    }

    private void save() {
        // The checks run in this order and stop at the first failure, each with its own toast:
        // name, mobile format, region, street address.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast(getString(R.string.pay_hint_receive_name));
            return;
        }
        if (!EnvironmentUtil.isMobile(etPhone.getText().toString().trim())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }
        if (pickedCount == 0) {
            showToast(getString(R.string.pay_hint_region));
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            showToast(getString(R.string.pay_hint_receive_address));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("receiveName", etName.getText().toString().trim());
        params.put("receivePhone", etPhone.getText().toString().trim());
        // The area is sent as the shown region text, which joins the picked names with spaces.
        params.put("receiveArea", tvRegion.getText().toString());
        params.put("receiveAddress", etAddress.getText().toString().trim());
        String[] keys = {"receiveAreaId", "receiveAreaId2", "receiveAreaId3", "receiveAreaId4"};
        for (int i = 0; i < LEVELS; i++) {
            // Picked levels send their region ids and the others send "0". With pickedCount 2,
            // receiveAreaId and receiveAreaId2 carry the province and city ids, and the other two
            // keys carry "0".
            params.put(keys[i], i < pickedCount ? picked[i].getId() : "0");
        }
        params.put("default", cbDefault.isChecked());
        onPostHttp(HttpConstants.RequestCode.ADD_RECEIVING_ADDRESS, params);
    }

    private void loadLevel(int level, int parentPosition) {
        // Records the region tapped one level up, then asks for its children. The level argument
        // is the level to load, so level 1 means a province was picked.
        picked[level - 1] = levels.get(level - 1).get(parentPosition);
        loadingLevel = level;
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", picked[level - 1].getId());
        onGetHttp(HttpConstants.RequestCode.GET_REGION_BY_ID, params);
    }

    /**
     * The first count levels are picked: the region text shows their names.
     */
    private void finishPicking(int count) {
        // count 0 leaves the text empty and pickedCount at 0, so save still asks for a region.
        pickedCount = count;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            names.append(i == 0 ? "" : " ").append(picked[i].getName());
        }
        tvRegion.setText(names);
        popupWindow.dismiss();
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == HttpConstants.RequestCode.ADD_RECEIVING_ADDRESS) {
            ReceiveAddressInfo info = LibGsonUtil.str2Obj((String) response, ReceiveAddressInfo.class);
            setResult(RESULT_OK, new Intent().putExtra("data", info));
            finish();
            return;
        }
        if (id == HttpConstants.RequestCode.GET_ALL_REGION || id == HttpConstants.RequestCode.GET_REGION_BY_ID) {
            // Replies to the all-region request fill level 0; replies to the by-id request fill
            // the level that loadingLevel recorded.
            int level = id == HttpConstants.RequestCode.GET_ALL_REGION ? 0 : loadingLevel;
            RegionInfo[] regions = LibGsonUtil.str2Obj((String) response, RegionInfo[].class);
            // A level with no regions ends picking with the levels above it. For example,
            // loadingLevel 3 with an empty reply keeps province, city and area, so pickedCount
            // becomes 3.
            if (regions == null || regions.length == 0) {
                finishPicking(level);
                return;
            }
            // Replaces the level's list, so a new parent's children are not mixed with the old
            // ones.
            levels.get(level).clear();
            levels.get(level).addAll(Arrays.asList(regions));
            popupWindow.setDatas(levels.get(level));
        }
    }

    @Override
    public void onCheckedProvince() {
        // The tab callbacks show the list already loaded for that level and send no request.
        popupWindow.setDatas(levels.get(0));
    }

    @Override
    public void onCheckedCity() {
        popupWindow.setDatas(levels.get(1));
    }

    @Override
    public void onCheckedArea() {
        popupWindow.setDatas(levels.get(2));
    }

    @Override
    public void onProvinceSelected(int position) {
        loadLevel(1, position);
    }

    @Override
    public void onCitySelected(int position) {
        loadLevel(2, position);
    }

    @Override
    public void onAreaSelected(int position) {
        loadLevel(3, position);
    }

    @Override
    public void onTownSelected(int position) {
        // Town is the last level, so it is recorded directly and nothing more is loaded.
        picked[3] = levels.get(3).get(position);
        finishPicking(LEVELS);
    }

    /**
     * Cancelling leaves pickedCount and the region text as they were.
     */
    @Override
    public void onCancel() {
    }
}
