// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by Maven Central): shows the builder's
// custom layout in a Dialog. The library's date wheels are not rebuilt, so the date it hands back (returnData) is the one
// it was given with setDate (today when none).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final View contentView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        if (options.customListener != null) options.customListener.customLayout(contentView);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            Calendar date = options.date != null ? options.date : Calendar.getInstance();
            options.timeSelectListener.onTimeSelect(date.getTime(), contentView);
        }
    }
}
