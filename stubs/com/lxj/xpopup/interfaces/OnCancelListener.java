/* Stand-in for XPopup (see com.lxj.xpopup.XPopup): the cancel button's action. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
