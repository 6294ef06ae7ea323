/*
 * Static helpers that show a custom keyboard and route its key events either into an EditText
 * through a MagicTextRecorder or to an ISafeKeyboardActionListener. The popup entry points create
 * a PopupWindow through getWindow and install a dismiss listener that releases the wrapper and
 * undoes any pan scroll. They then show the popup at the bottom and hand off to the matching
 * target-keyboard method. That method sets FLAG_SECURE on the window, schedules adjustPan for the
 * EditText paths, and attaches the key listener and the relayout helper. mPopupWindow and
 * mScrollHeight are static shared state, so only one popup is tracked at a time and hideKeyboard
 * dismisses whichever one is current.
 */
package com.tencent.tmf.keyboard.api;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brarato.base.ui.titlebar.StatusBarUtils;
import com.tencent.tmf.keyboard.common.PrimaryKeyCode;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboard;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardView;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;
import com.tencent.tmf.keyboard.component.model.MagicText;
import com.tencent.tmf.keyboard.component.preview.DefaultKeyItemPreview;
import com.tencent.tmf.keyboard.component.text.MagicTextRecorder;
import com.tencent.tmf.keyboard.component.text.PasswordEditText;
import com.tencent.tmf.keyboard.config.IRelayoutKeyboardHelper;
import com.tencent.tmf.keyboard.log.L;
import com.tencent.tmf.keyboard.utils.Tools;
import com.tencent.tmf.keyboard.utils.ViewHelper;

public class KeyboardWrapperApi {

    /**
     * The popup currently tracked, shared by every entry point. A new popup replaces it, and each
     * dismiss listener sets it back to null.
     */
    private static PopupWindow mPopupWindow = null;
    /**
     * Pixels the content view was scrolled up by adjustPan, or -1 when there is nothing to undo.
     * Dismiss listeners scroll back to 0 only when it is positive.
     */
    private static int mScrollHeight = -1;

    /**
     * Measures only once the keyboard has been laid out, because its screen position and height
     * are not valid before then. The listener removes itself first, so it runs once per call.
     */
    private static void adjustPan(final Activity activity, final EditText editText, final View customKeyboard) {
        customKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View decorView = ViewHelper.getContentFromWindow(activity);
                if (decorView == null) {
                    mScrollHeight = -1;
                    return;
                }
                int[] keyboardLocation = new int[2];
                customKeyboard.getLocationOnScreen(keyboardLocation);
                int keyboardTopY = keyboardLocation[1];
                int[] editTextLocation = new int[2];
                editText.getLocationOnScreen(editTextLocation);
                int emptyHeight = ViewHelper.getViewInvisibleHeight(editText);
                // restHeight is the display height minus the status bar. Example: a 2000 px
                // display with an 80 px status bar gives 1920. An EditText at y 1500 that is 100
                // px tall ends at 1600, and with a 600 px keyboard 1600 + 600 = 2200 exceeds 1920,
                // so the pan branch is taken. A positive invisible height from ViewHelper also
                // forces it.
                int restHeight = Tools.getScreeDisplayHeight(activity)
                    - StatusBarUtils.getStatusBarHeight(activity.getApplicationContext().getResources());
                int editTextBottom = editTextLocation[1] + editText.getHeight();
                if (emptyHeight > 0 || editTextBottom + customKeyboard.getHeight() > restHeight) {
                    // Overlap of the EditText bottom with the keyboard top. With the keyboard top
                    // at 1400 this is 1600 - 1400 = 200, and the Tools.dip2px value for 20 is
                    // added before scrolling. Zero or less means the field already clears the
                    // keyboard, so nothing scrolls.
                    int scrollHeight = editTextBottom - keyboardTopY;
                    if (scrollHeight > 0) {
                        mScrollHeight = scrollHeight + Tools.dip2px(activity, 20.0F);
                        decorView.scrollTo(0, mScrollHeight);
                    } else {
                        mScrollHeight = -1;
                    }
                } else {
                    mScrollHeight = -1;
                }
            }
        });
    }

    /**
     * do input new text
     *
     * @param activity  keyboard context
     * @param editText  input target
     */
    public static void doInput(Activity activity, EditText editText) {
        // Same as the three-argument popup overload, with no completion listener.
        doInputWithPopupKeyboard(activity, editText, null);
    }

    /**
     * do input new text
     *
     * @param activity                 keyboard context
     * @param editText                 input target
     * @param inputCompleteListener    input complete trigger
     */
    public static void doInputWithPopupKeyboard(final Activity activity,
        final EditText editText, final IInputCompleteListener inputCompleteListener) {
        // A null activity or target returns before any popup is created.
        if (activity == null || editText == null) {
            return;
        }
        // getWindow already dismisses the previous popup and assigns the field; the assignment
        // here repeats it.
        mPopupWindow = getWindow(activity);
        CustomKeyboard customKeyboard = new CustomKeyboard(activity);
        final CustomKeyboardWrapper customKeyboardWrapper = new CustomKeyboardWrapper(activity, customKeyboard);
        customKeyboardWrapper.setKeyboardPreview(new DefaultKeyItemPreview(activity, editText));
        mPopupWindow.setContentView(customKeyboard);
        // On dismiss, the wrapper is released, any adjustPan scroll is undone and the popup is
        // forgotten. A failed scroll still resets mScrollHeight, so later dismisses do not try
        // again.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                customKeyboardWrapper.release();
                try {
                    if (mScrollHeight > 0) {
                        View decorView = ViewHelper.getContentFromWindow(activity);
                        if (decorView != null) {
                            decorView.scrollTo(0, 0);
                        }
                        mScrollHeight = -1;
                    }
                } catch (Throwable ex) {
                    mScrollHeight = -1;
                }
                mPopupWindow = null;
            }
        });
        // The y offset for the bottom-anchored popup is the difference between the two heights
        // Tools reports, so it is 0 when they match.
        int offSetY = Tools.getScreeDisplayHeight(activity) - Tools.getPhysicalScreenHeight(activity);
        mPopupWindow.showAtLocation(editText, Gravity.BOTTOM, 0, offSetY);
        // Wiring happens after showing. adjustPan in the callee waits for the next layout pass of
        // the now-attached keyboard.
        doInputWithTargetKeyboard(activity, editText, customKeyboardWrapper, inputCompleteListener);
    }

    /**
     * do input new text
     *
     * @param activity                 keyboard context
     * @param customKeyboardWrapper    keyboard wrapper
     * @param listener                 input complete trigger
     */
    public static void doInputWithPopupKeyboardForJS(final Activity activity,
        CustomKeyboardWrapper customKeyboardWrapper, final ISafeKeyboardActionListener listener) {
        // The listener is required because every key event and the dismiss are forwarded to it.
        // The wrapper may be null.
        if (activity == null || listener == null) {
            return;
        }
        mPopupWindow = getWindow(activity);
        final CustomKeyboardWrapper mWrapper;
        // Without a caller wrapper, a new CustomKeyboard is wrapped. The result is copied into the
        // final mWrapper so the dismiss listener can capture it.
        if (customKeyboardWrapper == null) {
            CustomKeyboard keyboard = new CustomKeyboard(activity);
            customKeyboardWrapper = new CustomKeyboardWrapper(activity, keyboard);
        }
        mWrapper = customKeyboardWrapper;
        // The preview anchors to the decor view because this path has no EditText.
        mWrapper.setKeyboardPreview(new DefaultKeyItemPreview(activity, activity.getWindow().getDecorView()));
        // Only a non-null keyboard becomes the content, and it is forced visible first.
        if (mWrapper.getKeyboard() != null) {
            ViewHelper.setViewVisibility(mWrapper.getKeyboard(), View.VISIBLE);
            mPopupWindow.setContentView(mWrapper.getKeyboard());
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                L.info("js sk dism {}", mWrapper.getContext());
                // Every dismiss reports onCollapse with the wrapper context before the wrapper is
                // released, including dismisses caused by the collapse and done keys.
                listener.onCollapse(mWrapper.getContext());
                mWrapper.release();
                try {
                    if (mScrollHeight > 0) {
                        View decorView = ViewHelper.getContentFromWindow(activity);
                        if (decorView != null) {
                            decorView.scrollTo(0, 0);
                        }
                        mScrollHeight = -1;
                    }
                } catch (Throwable exception) {
                    mScrollHeight = -1;
                }
                mPopupWindow = null;
            }
        });
        int offSetY = Tools.getScreeDisplayHeight(activity) - Tools.getPhysicalScreenHeight(activity);
        // Anchored to the decor view rather than a field; the offset is computed as in the
        // EditText overloads.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, offSetY);
        doInputWithTargetKeyboardForJS(activity, mWrapper, listener);
    }

    /**
     * @param activity                 keyboard context
     * @param editText                 input target
     * @param customKeyboardWrapper    keyboard wrapper
     * @param inputCompleteListener    input complete trigger
     */
    public static void doInputWithTargetKeyboard(final Activity activity,
        final EditText editText,
        final CustomKeyboardWrapper customKeyboardWrapper,
        final IInputCompleteListener inputCompleteListener) {
        // Any null argument returns before the window flag or listeners are touched.
        if (activity == null || editText == null || customKeyboardWrapper == null) {
            return;
        }
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Schedules the one-shot pan check against this wrapper's keyboard view.
        adjustPan(activity, editText, customKeyboardWrapper.getKeyboard());
        final MagicTextRecorder recorder;
        // A PasswordEditText supplies its own recorder, so typed text accumulates there. Any other
        // EditText gets a new recorder, seeded with its current text when it is not empty.
        boolean isPasswordTyping = editText instanceof PasswordEditText;
        if (isPasswordTyping) {
            recorder = ((PasswordEditText)editText).getTextRecorder();
        } else {
            String text = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString();
            recorder = TextUtils.isEmpty(text) ? new MagicTextRecorder() : new MagicTextRecorder(text);
        }

        if (isPasswordTyping) {
            ((PasswordEditText)editText).setInputCompleteCallback(new PasswordEditText.InputCompleteCallback() {
                // Fires once: it hides the keyboard, reports the recorder text with the wrapper
                // context, then unregisters itself.
                @Override
                public void onComplete(String inputedPlainString) {
                    hideKeyboard();
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onComplete(customKeyboardWrapper.getContext(), recorder.getText());
                    }
                    ((PasswordEditText)editText).setInputCompleteCallback(null);
                }
            });
        }
        // Caps the recorder at the maximum length Tools reads from the EditText.
        recorder.setLimitCount(Tools.getMaxLengthFromTextView(editText));
        customKeyboardWrapper.setKeyboardActionListener(new CustomKeyboardView.SafeKeyboardActionListener() {
            @Override
            public void onKey(int keyCode, MagicText magicText) {
                // Delete and input change the recorder and then rewrite the whole EditText from
                // it, so the recorder decides what the field shows.
                if (keyCode == PrimaryKeyCode.KEYCODE_DELETE) {
                    recorder.delete();
                    editText.setText(recorder.getText());
                } else if (keyCode == PrimaryKeyCode.KEYCODE_INPUT) {
                    recorder.append(magicText);
                    editText.setText(recorder.getText());
                } else if (keyCode == PrimaryKeyCode.KEYCODE_COLLAPSE) {
                    // Collapse only dismisses the popup; no completion is reported.
                    hideKeyboard();
                } else if (keyCode == PrimaryKeyCode.KEYCODE_DONE) {
                    // Done dismisses first and then reports; with a null listener it just closes
                    // the keyboard.
                    hideKeyboard();
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onComplete(customKeyboardWrapper.getContext(), recorder.getText());
                    }
                }
            }
        });
        // The EditText's hashCode is the session id; the other overload takes the id from the
        // caller.
        customKeyboardWrapper.setSessionId(editText.hashCode());
        // A relayout discards everything typed by emptying both the recorder and the EditText.
        customKeyboardWrapper.wrap(new IRelayoutKeyboardHelper() {
            @Override
            public void doRelayout() {
                recorder.clear();
                editText.setText("");
            }
        });
    }

    /**
     * do input text with target keyboard
     *
     * @param activity                 keyboard context
     * @param customKeyboardWrapper    keyboard wrapper
     * @param actionListener           input complete trigger
     */
    private static void doInputWithTargetKeyboardForJS(final Activity activity,
        final CustomKeyboardWrapper customKeyboardWrapper,
        final ISafeKeyboardActionListener actionListener) {
        // actionListener is not checked here; the only caller has already rejected null.
        if (activity == null || customKeyboardWrapper == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        customKeyboardWrapper.setKeyboardActionListener(new CustomKeyboardView.SafeKeyboardActionListener() {
            @Override
            public void onKey(int keyCode, MagicText magicText) {
                if (keyCode == PrimaryKeyCode.KEYCODE_DELETE) {
                    actionListener.onDelete();
                } else if (keyCode == PrimaryKeyCode.KEYCODE_INPUT) {
                    // The key's MagicText is forwarded as a string with the wrapper context, and
                    // nothing is recorded on this path.
                    actionListener.onInput(customKeyboardWrapper.getContext(), magicText.toString());
                } else if (keyCode == PrimaryKeyCode.KEYCODE_COLLAPSE) {
                    // The listener hears about a collapse through the popup's dismiss listener, as
                    // onCollapse.
                    hideKeyboard();
                } else if (keyCode == PrimaryKeyCode.KEYCODE_DONE) {
                    // onDone runs before hideKeyboard, so it reads the context before the dismiss
                    // listener releases the wrapper; onCollapse follows it.
                    actionListener.onDone(customKeyboardWrapper.getContext());
                    hideKeyboard();
                }
            }
        });
        customKeyboardWrapper.wrap(new IRelayoutKeyboardHelper() {
            @Override
            public void doRelayout() {
                // The relayout is only reported, and clearing any text is left to the listener.
                actionListener.onRelayout();
            }
        });
    }

    private static PopupWindow getWindow(Activity activity) {
        // The old popup is dismissed before the new one is created because its listener sets
        // mPopupWindow to null, which would otherwise wipe out the new window.
        hideKeyboard();
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is full width, as tall as its content, and focusable.
        mPopupWindow.setFocusable(true);
        //ColorDrawable只有颜色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // touches outside the popup dismiss it
        mPopupWindow.setOutsideTouchable(true);
        // pan the window content when input needs room
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Also stored in mPopupWindow, so hideKeyboard can reach it.
        return mPopupWindow;
    }

    /**
     * hidden keyboard
     */
    public static void hideKeyboard() {
        // Dismissing fires the popup's listener. Nothing happens when no popup is tracked, as when
        // a caller's keyboard is used without a popup.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * do input new text
     *
     * @param activity                 keyboard context
     * @param editText                 input target
     * @param customKeyboard           custom keyboard
     */
    public static void doInput(final Activity activity, final EditText editText,
        CustomKeyboard customKeyboard) {
        // Wraps a caller keyboard without creating a popup, so its collapse and done keys only
        // dismiss a popup if one is already tracked.
        doInputWithTargetKeyboard(activity, editText,
            new CustomKeyboardWrapper(activity, customKeyboard), null);
    }

    /**
     * do input new text
     *
     * @param activity                 keyboard context
     * @param editText                 input target
     * @param customKeyboardWrapper    keyboard wrapper
     * @param inputCompleteListener    input complete trigger
     */
    public static void doInputWithPopupKeyboard(final Activity activity,
        final EditText editText, final int sessionId,
        final ICustomKeyboardWrapper customKeyboardWrapper, final IInputCompleteListener inputCompleteListener) {
        // A null activity or target returns before any popup is created.
        if (activity == null || editText == null) {
            return;
        }
        mPopupWindow = getWindow(activity);
        CustomKeyboard customKeyboard = new CustomKeyboard(activity);
        final CustomKeyboardWrapper customKeyboardWrapperObj = new CustomKeyboardWrapper(activity, customKeyboard);
        // The caller's hook customizes the new wrapper before the preview and listeners are set,
        // so the preview set below comes after the hook.
        if (customKeyboardWrapper != null) {
            customKeyboardWrapper.wrapper(customKeyboardWrapperObj);
        }
        customKeyboardWrapperObj.setKeyboardPreview(new DefaultKeyItemPreview(activity, editText));
        // The content is always the CustomKeyboard created here.
        mPopupWindow.setContentView(customKeyboard);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                customKeyboardWrapperObj.release();
                try {
                    if (mScrollHeight > 0) {
                        View decorView = ViewHelper.getContentFromWindow(activity);
                        if (decorView != null) {
                            decorView.scrollTo(0, 0);
                        }
                        mScrollHeight = -1;
                    }
                } catch (Throwable ex) {
                    mScrollHeight = -1;
                }
                mPopupWindow = null;
            }
        });

        // The same bottom offset as the other popup overloads.
        int offSetY = Tools.getScreeDisplayHeight(activity) - Tools.getPhysicalScreenHeight(activity);
        mPopupWindow.showAtLocation(editText, Gravity.BOTTOM, 0, offSetY);
        // Passes the caller's session id instead of the EditText hashCode.
        doInputWithTargetKeyboard(activity, editText, sessionId, customKeyboardWrapperObj,
            inputCompleteListener);
    }

    /**
     * do input with target keyboard
     *
     * @param activity                 keyboard context
     * @param editText                 input target
     * @param customKeyboardWrapper    keyboard wrapper
     * @param inputCompleteListener    input complete trigger
     */
    public static void doInputWithTargetKeyboard(final Activity activity,
        final EditText editText, final int sessionId,
        final CustomKeyboardWrapper customKeyboardWrapper, final IInputCompleteListener inputCompleteListener) {
        // Behaves like the hashCode overload, but with a caller-chosen session id.
        if (activity == null || editText == null || customKeyboardWrapper == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        adjustPan(activity, editText, customKeyboardWrapper.getKeyboard());
        final MagicTextRecorder recorder;
        boolean isPasswordTyping = editText instanceof PasswordEditText;
        if (isPasswordTyping) {
            recorder = ((PasswordEditText)editText).getTextRecorder();
        } else {
            String text = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString();
            recorder = TextUtils.isEmpty(text) ? new MagicTextRecorder() : new MagicTextRecorder(text);
        }

        if (isPasswordTyping) {
            ((PasswordEditText)editText).setInputCompleteCallback(new PasswordEditText.InputCompleteCallback() {
                @Override
                public void onComplete(String inputedPlainString) {
                    hideKeyboard();
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onComplete(customKeyboardWrapper.getContext(), recorder.getText());
                    }
                    ((PasswordEditText)editText).setInputCompleteCallback(null);
                }
            });
        }
        // The same max-length cap as the other overload.
        recorder.setLimitCount(Tools.getMaxLengthFromTextView(editText));
        customKeyboardWrapper.setKeyboardActionListener(new CustomKeyboardView.SafeKeyboardActionListener() {
            @Override
            public void onKey(int keyCode, MagicText magicText) {
                if (keyCode == PrimaryKeyCode.KEYCODE_DELETE) {
                    recorder.delete();
                    editText.setText(recorder.getText());
                } else if (keyCode == PrimaryKeyCode.KEYCODE_INPUT) {
                    recorder.append(magicText);
                    editText.setText(recorder.getText());
                } else if (keyCode == PrimaryKeyCode.KEYCODE_COLLAPSE) {
                    hideKeyboard();
                } else if (keyCode == PrimaryKeyCode.KEYCODE_DONE) {
                    hideKeyboard();
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onComplete(customKeyboardWrapper.getContext(), recorder.getText());
                    }
                }
            }
        });
        // A caller-chosen id, so different fields can share or separate sessions as the caller
        // decides.
        customKeyboardWrapper.setSessionId(sessionId);
        customKeyboardWrapper.wrap(new IRelayoutKeyboardHelper() {
            @Override
            public void doRelayout() {
                // A relayout clears both the recorder and the EditText.
                recorder.clear();
                editText.setText("");
            }
        });
    }
}
