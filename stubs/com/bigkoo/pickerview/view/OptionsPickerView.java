/*
 * Stand-in for Android-PickerView, a wheel-picker library that no registry serves: a one-wheel
 * options picker shown as an Android dialog with a NumberPicker; the submit button reports the
 * chosen row.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final int submitColor;
    private final int cancelColor;
    private List<T> options;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
            OnOptionsSelectChangeListener changeListener, int submitColor, int cancelColor) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    /** Only the first wheel is shown; the other two lists are for linked wheels. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        options = options1;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // option2 and option3 are dropped in this stub, while Android-PickerView also selects the
        // rows of the second and third wheels.
        selected = option1;
    }

    public void show() {
        NumberPicker wheel = new NumberPicker(context);
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (changeListener != null) {
                // The second and third values are always 0 in this stub, whereas the library
                // reports the rows of the second and third wheels when they are shown.
                changeListener.onOptionsSelectChanged(newValue, 0, 0);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheel)
                .setPositiveButton("确定", (d, which) -> {
                    selected = wheel.getValue();
                    selectListener.onOptionsSelect(selected, 0, 0, wheel);
                })
                .setNegativeButton("取消", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
