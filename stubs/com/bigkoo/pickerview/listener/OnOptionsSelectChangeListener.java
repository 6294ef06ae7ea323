/* Stand-in for Android-PickerView (see view.OptionsPickerView): the options while they turn. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
