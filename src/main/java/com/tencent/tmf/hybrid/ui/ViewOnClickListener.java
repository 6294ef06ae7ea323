package com.tencent.tmf.hybrid.ui;

/**
 * The interface View on click listener.
 */
public interface ViewOnClickListener<T> {

    /**
     * addViewClickListen takes this interface raw, so T is unchecked at that call.
     */
    void onClicked(T object);
}
