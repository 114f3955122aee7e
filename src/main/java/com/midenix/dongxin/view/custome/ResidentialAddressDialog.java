/*
 * A bottom popup for picking a province and a city from assets/address.csv. The constructor loads
 * the whole file into an insertion-ordered map from each province to its cities, then shows two
 * side-by-side lists. Tapping a province refills the city list, and tapping a city reports the
 * pair to the listener and closes the popup. getStringById searches the same map to turn numeric
 * ids back into a label.
 */
package com.midenix.dongxin.view.custome;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.model.IdNamePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 居住地选择：左边省，右边市；数据来自assets/address.csv（省id,省名,市id,市名）
 */
public class ResidentialAddressDialog extends PopupWindow {

    /**
     * LinkedHashMap keeps the provinces in file order, which is also the order of the left list.
     */
    private final Map<IdNamePair, List<IdNamePair>> provinces = new LinkedHashMap<>();
    private final ArrayAdapter<IdNamePair> cityAdapter;
    private UserInfoDialogListener listener;
    /**
     * The last tapped province. The city list stays empty until a province is tapped, so a city
     * tap always has one.
     */
    private IdNamePair province;

    public ResidentialAddressDialog(Activity activity) {
        super(activity);
        readAddress(activity);
        final ArrayAdapter<IdNamePair> provinceAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(provinces.keySet()));
        cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<IdNamePair>());
        ListView provinceList = new ListView(activity);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinceAdapter.getItem(position);
                cityAdapter.clear();
                // Replaces the cities with the tapped province's list.
                cityAdapter.addAll(provinces.get(province));
            }
        });
        ListView cityList = new ListView(activity);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.selectAddress(province, cityAdapter.getItem(position));
                }
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.addView(provinceList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        content.addView(cityList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        setContentView(content);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(UIUtils.dip2px(260));
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Focusable lets the popup take touches, and together with the background drawable it
        // closes on taps outside.
        setFocusable(true);
    }

    private void readAddress(Activity activity) {
        try {
            // The file is read at construction on the calling thread. Any read failure becomes an
            // IllegalStateException, so a missing file makes construction fail.
            BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("address.csv"), "UTF-8"));
            IdNamePair province = null;
            String line;
            while ((line = reader.readLine()) != null) {
                String[] row = line.split(",");
                // Rows are grouped by consecutive province id: a new province starts whenever
                // row[0] differs from the previous row. Rows 1,A,10,X then 1,A,11,Y then 2,B,20,Z
                // give A with X and Y, and B with Z. Each line needs at least four comma-separated
                // fields.
                if (province == null || !province.getId().equals(row[0])) {
                    province = new IdNamePair(row[0], row[1]);
                    provinces.put(province, new ArrayList<IdNamePair>());
                }
                provinces.get(province).add(new IdNamePair(row[2], row[3]));
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** 省市id对应的“省-市”，没有时为空串 */
    public String getStringById(int provinceId, int cityId) {
        for (Map.Entry<IdNamePair, List<IdNamePair>> entry : provinces.entrySet()) {
            // Ids are stored as strings, so the ints are turned into text before comparing. In the
            // example above, province 1 and city 11 give A-Y, and unknown ids give the empty
            // string.
            if (entry.getKey().getId().equals("" + provinceId)) {
                for (IdNamePair city : entry.getValue()) {
                    if (city.getId().equals("" + cityId)) {
                        return entry.getKey().getName() + "-" + city.getName();
                    }
                }
            }
        }
        return "";
    }
}
