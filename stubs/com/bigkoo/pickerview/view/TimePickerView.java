// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview.view.TimePickerView): number wheels with cancel and submit buttons.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Calendar date = Calendar.getInstance();
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Button submitButton;
    private Dialog dialog;
    private View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        if (builder.date != null) date.setTimeInMillis(builder.date.getTimeInMillis());
        clamp();
        rootView = new FrameLayout(builder.context);
        contentContainer = new LinearLayout(builder.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LinearLayout bar = new LinearLayout(builder.context);
        Button cancelButton = button("取消", "cancel", builder.cancelColor);
        submitButton = button("确定", "submit", builder.submitColor);
        bar.addView(cancelButton);
        bar.addView(new View(builder.context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submitButton);
        contentContainer.addView(bar);
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = new NumberPicker(builder.context);
            pickers[i].setOnValueChangedListener(this);
            pickers[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels.addView(pickers[i]);
        }
        contentContainer.addView(wheels);
        refreshPickers();
        if (builder.isDialog) {
            dialog = new Dialog(builder.context);
            dialog.setContentView(rootView);
        }
    }

    private Button button(String text, String tag, int color) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    private void clamp() {
        if (builder.startDate != null && date.before(builder.startDate)) date.setTimeInMillis(builder.startDate.getTimeInMillis());
        if (builder.endDate != null && date.after(builder.endDate)) date.setTimeInMillis(builder.endDate.getTimeInMillis());
    }

    private void refreshPickers() {
        int minYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    // Reads the wheels, so a value set on a wheel in code counts as well as a scroll.
    private void readPickers() {
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            int value = pickers[i].getValue() - (i == 1 ? 1 : 0);
            if (i == 2) value = Math.min(value, date.getActualMaximum(Calendar.DAY_OF_MONTH));
            date.set(FIELDS[i], value);
        }
        date.set(Calendar.MILLISECOND, 0);
        clamp();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        readPickers();
        refreshPickers();
        if (builder.timeSelectChangeListener != null) builder.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            readPickers();
            // Nothing in this stub sets clickView, so onTimeSelect always gets null as its view,
            // whereas the library passes the view that was handed to show(View).
            builder.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
        dismiss();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
