/*
 * Builds a bottom dialog in code with three NumberPickers for year, month and day. The constructor
 * creates the pickers, so setSelectedDate can run before the dialog is shown; onCreate only lays
 * them out under a cancel/confirm bar. A change of year or month resets the day wheel's maximum to
 * the real length of that month. Confirm closes the dialog and, if a listener is set, passes the
 * three values with their unit suffixes.
 */
package com.weldevia.xs.ui.date;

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

import java.util.Calendar;

/**
 * 底部生日选择：年 / 月 / 日三个滚轮，日数随年月变化。回调的值带单位，如 "2018年"、"1月"、"1日"。
 */
public class DatePickerDialog extends Dialog {
    private static final int MIN_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener onDateSelectedListener;

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    public DatePickerDialog(Context context) {
        super(context, R.style.shareDialog);
        // The year range ends at the current calendar year, so no future year can be chosen.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = picker(MIN_YEAR, maxYear, "年");
        monthPicker = picker(1, 12, "月");
        // The day range starts as 1..31 and is only narrowed by updateDayRange. It runs after a
        // year or month change, or from setSelectedDate.
        dayPicker = picker(1, 31, "日");
        // A single listener serves both the year and month wheels, because either change can alter
        // the month length.
        NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(updateDays);
        monthPicker.setOnValueChangedListener(updateDays);
    }

    /**
     * The formatter changes only the shown text. getValue still returns the bare number, which is
     * why the confirm handler appends the units itself.
     */
    private NumberPicker picker(int min, int max, final String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Wrapping is off, so the wheel stops at its ends. Without this, 1900 would roll over to
        // the current year.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        });
        return picker;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one. Day 1 is set so the chosen month
        // cannot overflow into the next.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Worked example: February 2000 gives 29 and February 1900 gives 28. NumberPicker pulls a
        // current day above the new maximum down to it.
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中某天；参数可带或不带单位（"2018" 或 "2018年"），解析不了的保持原值。
     */
    public void setSelectedDate(String year, String month, String day) {
        set(yearPicker, year);
        set(monthPicker, month);
        // Setting a value in code does not fire the change listener, so the day range is
        // recomputed here by hand. The order matters: if the wheels still show February 1900 (max
        // 28), setting day 31 before the range update would clamp it to 28, even though the new
        // month is March.
        updateDayRange();
        set(dayPicker, day);
    }

    private static void set(NumberPicker picker, String value) {
        try {
            // All non-digits are stripped, so "2018年" becomes 2018. Out-of-range numbers are
            // clamped, e.g. "1850" gives 1900. A null value or one with no digits throws here, and
            // the picker keeps its value.
            int v = Integer.parseInt(value.replaceAll("\\D", ""));
            picker.setValue(Math.max(picker.getMinValue(), Math.min(v, picker.getMaxValue())));
        } catch (Exception ignored) {
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for the padding of the two action texts.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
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
                // Unlike AddressDialog, this dialog closes itself before calling the listener, and
                // it closes even when no listener is set.
                dismiss();
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(yearPicker.getValue() + "年",
                            monthPicker.getValue() + "月", dayPicker.getValue() + "日");
                }
            }
        });
        // Zero width with weight 1 splits the bar in half; the confirm text sits at the right edge
        // because of its END gravity.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getContext());
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        setContentView(root);
        // Set after setContentView so the window spans the full width and sits at the bottom of
        // the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView action(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(getContext().getResources().getColor(R.color.commen_red));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
