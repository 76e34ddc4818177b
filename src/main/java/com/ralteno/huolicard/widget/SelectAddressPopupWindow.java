/*
 * Lets the user pick an address one level at a time (province, city, area, town) in a popup that
 * holds a row of radio-button tabs above a single list. The caller registers an OnClickListener
 * and feeds each level's regions through setDatas, which refills in place the list the adapter was
 * built on. A tap on a row goes to onItemClick, which writes the chosen name on the current tab,
 * reveals and checks the next tab, then tells the listener, which can load the next level with
 * setDatas. Tapping an earlier tab resets it and hides the deeper ones. No tap does anything while
 * no listener is set.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.RegionInfo;
import com.ralteno.huolicard.widget.adapter.SelectAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPopupWindow extends PopupWindow implements SelectAddressAdapter.OnItemClickListener,
        View.OnClickListener {

    private OnClickListener listener;
    private Context context;
    /**
     * Handed to the adapter once in the constructor; setDatas mutates this object rather than
     * replacing it, so the adapter keeps showing the current rows.
     */
    private List<RegionInfo> list = new ArrayList<>();
    private ListView listView;
    private SelectAddressAdapter adapter;
    private RadioGroup rg;
    private RadioButton rbProvince;
    private RadioButton rbCity;
    private RadioButton rbArea;
    private RadioButton rbTown;

    public SelectAddressPopupWindow(Context context) {
        super(context);
        this.context = context;

        View view = View.inflate(context, R.layout.layout_select_address_popup_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);

        listView = (ListView) view.findViewById(R.id.layout_select_address_popup_window_list);

        view.findViewById(R.id.layout_select_address_popup_window_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the cancel button does not even dismiss the popup; with one,
                // the popup is dismissed before onCancel runs.
                if (listener != null) {
                    dismiss();
                    listener.onCancel();
                }
            }
        });

        adapter = new SelectAddressAdapter(context, list);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        rg = (RadioGroup) view.findViewById(R.id.layout_select_address_popup_window_rg);
        rbProvince = (RadioButton) view.findViewById(R.id.layout_select_address_popup_window_province);
        rbCity = (RadioButton) view.findViewById(R.id.layout_select_address_popup_window_city);
        rbArea = (RadioButton) view.findViewById(R.id.layout_select_address_popup_window_area);
        rbTown = (RadioButton) view.findViewById(R.id.layout_select_address_popup_window_town);
        rbProvince.setOnClickListener(this);
        rbCity.setOnClickListener(this);
        // The town tab gets no click handler, so only the three upper tabs can be used to step
        // back.
        rbArea.setOnClickListener(this);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Stepping back to a level: the listener is told first, then that tab's label reverts to
        // the hint text and every deeper tab is hidden, so the user has to walk forward again. For
        // example, tapping the city tab after reaching the town level hides the area and town
        // tabs.
        switch (v.getId()) {
            case R.id.layout_select_address_popup_window_province:
                if (listener != null) {
                    listener.onCheckedProvince();
                    rbProvince.setText(context.getString(R.string.hint_selected));
                    rbCity.setVisibility(View.INVISIBLE);
                    rbArea.setVisibility(View.INVISIBLE);
                    rbTown.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.layout_select_address_popup_window_city:
                if (listener != null) {
                    listener.onCheckedCity();
                    rbCity.setText(context.getString(R.string.hint_selected));
                    rbArea.setVisibility(View.INVISIBLE);
                    rbTown.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.layout_select_address_popup_window_area:
                if (listener != null) {
                    listener.onCheckedArea();
                    rbArea.setText(context.getString(R.string.hint_selected));
                    rbTown.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The checked tab decides which level the tapped row belongs to, and position indexes the
        // list as last filled by setDatas, so the two must stay in step.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.layout_select_address_popup_window_province:
                if (listener != null) {
                    rbProvince.setText(list.get(position).getName());
                    rbCity.setVisibility(View.VISIBLE);
                    // The next tab is found by child index in the radio group, not by id; indexes
                    // 2, 4 and 6 reach the city, area and town buttons only while the layout keeps
                    // its children in that order.
                    RadioButton rb = (RadioButton) rg.getChildAt(2);
                    rb.setChecked(true);
                    // The listener runs after the next tab is checked, so a setDatas call made
                    // inside it fills the list for the level now shown as checked.
                    listener.onProvinceSelected(position);
                }
                break;
            case R.id.layout_select_address_popup_window_city:
                if (listener != null) {
                    rbCity.setText(list.get(position).getName());
                    rbArea.setVisibility(View.VISIBLE);
                    RadioButton rb = (RadioButton) rg.getChildAt(4);
                    rb.setChecked(true);
                    listener.onCitySelected(position);
                }
                break;
            case R.id.layout_select_address_popup_window_area:
                if (listener != null) {
                    rbArea.setText(list.get(position).getName());
                    rbTown.setVisibility(View.VISIBLE);
                    RadioButton rb = (RadioButton) rg.getChildAt(6);
                    rb.setChecked(true);
                    listener.onAreaSelected(position);
                }
                break;
            case R.id.layout_select_address_popup_window_town:
                // The last level only reports the position; the popup neither changes a label nor
                // dismisses itself here.
                if (listener != null) {
                    listener.onTownSelected(position);
                }
                break;
        }
    }

    public void setDatas(List<RegionInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // The same ListView shows every level, so each refill scrolls back to the first row.
        listView.smoothScrollToPosition(0);
    }


    /**
     * onChecked methods fire when the user steps back to a tab, the Selected methods pass the
     * index of the tapped row in the current list, and onCancel follows dismissal.
     */
    public interface OnClickListener {

        void onCheckedProvince();

        void onCheckedCity();

        void onCheckedArea();

        void onProvinceSelected(int position);

        void onCitySelected(int position);

        void onAreaSelected(int position);

        void onTownSelected(int position);

        void onCancel();

    }

}
