package com.tencent.tmf.keyboard.api;

/**
 * safe keyboard action trigger
 */
public interface ISafeKeyboardActionListener {

    /**
     * on delete plain text
     */
    void onDelete();

    /**
     * on input new plain text
     *
     * @param context   keyboard context
     * @param cipherKey keyboard input value ciphertext
     */
    void onInput(byte[] context, String cipherKey);

    /**
     * on done
     *
     * @param context keyboard context
     */
    void onDone(byte[] context);

    /**
     * on collapse keyboard
     *
     * @param context keyboard context
     */
    void onCollapse(byte[] context);

    /**
     * on re-layout keyboard
     */
    void onRelayout();
}
