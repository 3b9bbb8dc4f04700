package com.gardetro.wuye.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A dialog to pick a day between begin and end ("yyyy-MM-dd HH:mm"), and with precise time also
 * the hour and minute; the picked time is kept within that range.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final Callback callback;
    private final long begin;
    private final long end;
    private boolean cancelable = true;
    private boolean canShowPreciseTime;
    private boolean scrollLoop = true;
    private boolean canShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.context = context;
        this.callback = callback;
        this.begin = parse(beginTime);
        this.end = parse(endTime);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * Shows the picker set to time (moved into the range when it lies outside).
     */
    public void show(String time) {
        long selected = Math.min(Math.max(parse(time), begin), end);

        final List<Calendar> days = new ArrayList<>();
        Calendar day = dayOf(begin);
        Calendar lastDay = dayOf(end);
        List<String> labels = new ArrayList<>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        while (!day.after(lastDay)) {
            days.add((Calendar) day.clone());
            labels.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(selected);

        final NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days.size() - 1);
        dayPicker.setDisplayedValues(labels.toArray(new String[0]));
        dayPicker.setValue(days.indexOf(dayOf(selected)));
        final NumberPicker hourPicker = numberPicker(23, current.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutePicker = numberPicker(59, current.get(Calendar.MINUTE));
        dayPicker.setWrapSelectorWheel(scrollLoop);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(dayPicker);
        if (canShowPreciseTime) {
            layout.addView(hourPicker);
            layout.addView(minutePicker);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar picked = (Calendar) days.get(dayPicker.getValue()).clone();
                    if (canShowPreciseTime) {
                        picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
                        picked.set(Calendar.MINUTE, minutePicker.getValue());
                    }
                    callback.onTimeSelected(Math.min(Math.max(picked.getTimeInMillis(), begin), end));
                })
                .create();
        if (!canShowAnim && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    private NumberPicker numberPicker(int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(v -> String.format(Locale.CHINA, "%02d", v));
        picker.setWrapSelectorWheel(scrollLoop);
        return picker;
    }

    private static Calendar dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a time of the form " + PATTERN + ": " + time, e);
        }
    }
}
