// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView); not the real library.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The picker, shown as a dialog: a title bar ("取消", title, "确定") over one field per shown
 * column (year, month, day, hours, minutes, seconds), preset to the current time. The first two
 * fields have the ids android:id/text1 and text2, "确定" android:id/button1, "取消" button2.
 * "确定" with every field a number in its column's range gives the time to the listener (the
 * shown columns replaced in the current time) and closes; otherwise nothing happens.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] IDS = {android.R.id.text1, android.R.id.text2};

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show(final View v, boolean withAnim) {
        final Dialog dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", options.cancelColor, 16);
        cancel.setId(android.R.id.button2);
        TextView title = text(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", options.submitColor, 16);
        submit.setId(android.R.id.button1);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        final Calendar now = Calendar.getInstance();
        final List<EditText> inputs = new ArrayList<>();
        final List<Integer> columns = new ArrayList<>();
        LinearLayout row = new LinearLayout(options.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            EditText input = new EditText(options.context);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            int value = now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            input.setText(FIELDS[i] == Calendar.YEAR ? String.valueOf(value) : String.format("%02d", value));
            if (inputs.size() < IDS.length) {
                input.setId(IDS[inputs.size()]);
            }
            row.addView(input);
            row.addView(text(LABELS[i], 0xFF333333, 16));
            inputs.add(input);
            columns.add(FIELDS[i]);
        }
        root.addView(row);
        dialog.setContentView(root);

        cancel.setOnClickListener(view -> dialog.dismiss());
        submit.setOnClickListener(view -> {
            Calendar chosen = (Calendar) now.clone();
            chosen.setLenient(false);
            // with no day column the day is kept, at most the last day of the chosen month (as the wheels do)
            int day = now.get(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            try {
                for (int i = 0; i < inputs.size(); i++) {
                    int value = Integer.parseInt(inputs.get(i).getText().toString().trim());
                    chosen.set(columns.get(i), columns.get(i) == Calendar.MONTH ? value - 1 : value);
                }
                if (!columns.contains(Calendar.DAY_OF_MONTH)) {
                    chosen.getTimeInMillis();
                    chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                chosen.getTimeInMillis(); // checks the ranges
            } catch (RuntimeException e) {
                return;
            }
            dialog.dismiss();
            if (options.listener != null) {
                options.listener.onTimeSelect(chosen.getTime(), v);
            }
        });
        dialog.show();
    }

    private TextView text(String s, int color, int sp) {
        TextView t = new TextView(options.context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
