/* Stand-in for XPopup (see com.lxj.xpopup.XPopup): the confirm button's action. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
