/*
 * Builds a bottom dialog in code with three dependent wheels for province, city and county, fed
 * from AddressManager's list. It is made through Builder, which holds the initial names, the
 * listener and the outside-touch setting. onCreate fills the province wheel, then the cities of
 * the chosen province, then the counties of the chosen city. After that, any change in an upper
 * wheel refills the wheels below it. Each wheel's value is an index into its current child list,
 * so confirm maps the three indices back to Area objects.
 */
package com.weldevia.xs.ui.date.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.weldevia.xs.R;

import java.util.Collections;
import java.util.List;

/**
 * 底部省 / 市 / 区县三级滚轮，数据来自 AddressManager；“确定”把三个 Area 交给监听器（由监听器关闭）。
 */
public class AddressDialog extends Dialog {
    private final Builder builder;
    private NumberPicker provincePicker, cityPicker, countyPicker;
    /**
     * Starts as an empty list rather than null, so the isEmpty checks still work when the address
     * data failed to load.
     */
    private List<Area> provinces = Collections.emptyList();

    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressDialog dialog, Area province, Area city, Area county);
    }

    /**
     * Collects the constructor arguments and listener; create is the only way to obtain an
     * AddressDialog, since its constructor is private.
     */
    public static class Builder {
        private final Context context;
        private final boolean cancelOnTouchOutside;
        private final String province, city, county;
        private OnAddressSelectedListener listener;

        /**
         * province / city / county：初始选中的名称，空串为各级第一项。
         */
        public Builder(Context context, boolean cancelOnTouchOutside, String province, String city, String county) {
            this.context = context;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            this.province = province;
            this.city = city;
            this.county = county;
        }

        public Builder setOnAddressSelectedListener(OnAddressSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public AddressDialog create() {
            AddressDialog dialog = new AddressDialog(this);
            // The only Builder setting applied at creation; the initial names are read later, in
            // onCreate.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return dialog;
        }
    }

    private AddressDialog(Builder builder) {
        super(builder.context, R.style.shareDialog);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        // isLoaded rejects both a null and an empty list, so provinces stays the empty default
        // after a failed load. The wheels are then left unfilled.
        if (AddressManager.getInstance().isLoaded()) {
            provinces = AddressManager.getInstance().getProvinces();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = action("取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = action("确定", pad);
        ok.setGravity(Gravity.END);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener or no data, confirm just closes. Otherwise the dialog stays
                // open until the listener dismisses it, which it can do through the dialog passed
                // in.
                if (builder.listener == null || provinces.isEmpty()) {
                    dismiss();
                    return;
                }
                // Each picker value is valid as a list index because fill sets every range to
                // 0..size-1 of the list it shows.
                Area province = provinces.get(provincePicker.getValue());
                Area city = province.getChildren().get(cityPicker.getValue());
                Area county = city.getChildren().get(countyPicker.getValue());
                builder.listener.onAddressSelected(AddressDialog.this, province, city, county);
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        countyPicker = new NumberPicker(context);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, countyPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        if (!provinces.isEmpty()) {
            fill(provincePicker, provinces, builder.province);
            // The order matters: each lower wheel is filled from the value that fill has just
            // selected in the wheel above it.
            fill(cityPicker, provinces.get(provincePicker.getValue()).getChildren(), builder.city);
            fill(countyPicker, currentCities().get(cityPicker.getValue()).getChildren(), builder.county);
            provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A province change drops the initial names (null), so the city and county
                    // wheels go back to their first entries. The counties come from the first
                    // city.
                    fill(cityPicker, currentCities(), null);
                    fill(countyPicker, currentCities().get(0).getChildren(), null);
                }
            });
            cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // newVal is the new city index within the current province, so only the county
                    // wheel is refilled.
                    fill(countyPicker, currentCities().get(newVal).getChildren(), null);
                }
            });
        }
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Children of the province currently selected in the first wheel.
     */
    private List<Area> currentCities() {
        return provinces.get(provincePicker.getValue()).getChildren();
    }

    /**
     * 换一组选项；selectedName 对上某项时选中它，否则选第一项。
     */
    private static void fill(NumberPicker picker, List<Area> areas, String selectedName) {
        // Worked example: areas A, B, C with selectedName "B" gives names [A, B, C], range 0..2
        // and selection 1. A null or unmatched name keeps index 0; with duplicate names, the last
        // match wins.
        String[] names = new String[areas.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
            if (names[i].equals(selectedName)) selected = i;
        }
        // displayed values must never be shorter than the range, so the range shrinks first
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Worked example: going from a province with 3 cities to one with 20, setMaxValue(19) runs
        // while no shown values are set. The old 3-entry array would otherwise be too short for
        // the new range.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // The value is set last, after the new range and names, so index selected is always inside
        // the range.
        picker.setValue(selected);
    }

    /**
     * Builds the same red 16sp text action as DatePickerDialog, with equal padding on all sides.
     */
    private TextView action(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(getContext().getResources().getColor(R.color.commen_red));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
