/*
 * Draws a whole keyboard on a canvas and turns touches into key callbacks. Row layouts from
 * setRows and key items from setKeyData are kept apart and matched by one flat index that runs row
 * after row, so rectangle i always draws and reports key item i. Whenever rows, gaps or size
 * change, key rectangles are computed into a staging list, and the next onDraw swaps them into the
 * live list that drawing and hit testing read. Touch handling tracks the pressed index, drives an
 * optional preview and calls the listener on release. A main-thread handler merges repaint
 * requests and repeats delete during a long press, and a long-held shift key lets a second finger
 * type shifted keys.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.common.KeyboardLayoutRow;
import com.tencent.tmf.keyboard.common.PrimaryKeyCode;
import com.tencent.tmf.keyboard.component.model.MagicText;
import com.tencent.tmf.keyboard.component.model.KeyRectF;
import com.tencent.tmf.keyboard.component.preview.IKeyItemPreview;
import com.tencent.tmf.keyboard.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：自定义的全复写键盘
 */
public final class CustomKeyboardView extends View {

    /**
     * Delay in milliseconds before the first long-press message after the gesture detector reports
     * a long press, and again between repeats while the press lasts.
     */
    private static final int DELAY_TIME = 200;
    /**
     * Handler message that reports a long-press key action and, outside a shift hold, reposts
     * itself to repeat.
     */
    private static final int MSG_LONG_PRESS = 272;
    /**
     * Handler message that runs a single invalidate; batchInvalidate drops any pending copy before
     * posting, so bursts of style changes collapse into one repaint.
     */
    private static final int MSG_BATCH_INVALIDATE = 273;

    /**
     * 点击回调事件监听器
     */
    private SafeKeyboardActionListener mKeyboardActionListener = null;
    // 键盘按键的视觉资源属性。
    private int mTextNormalStateColor;
    private int mTextPressStateColor;
    private int mTextSize;
    private Paint mKeyContentPaint;
    private float mBorderWidth;
    private float mBorderCorner;
    private int mBorderColor;
    private int mFocusBorderColor;
    /**
     * Chooses which side's corners are drawn square; setBorderRadius maps 1 to 4 to the top,
     * right, bottom and left sides, and any other value gives uniform corners.
     */
    private int mHideRadiusSide;
    /**
     * Per-corner radii for Path.addRoundRect, or null when every corner uses mBorderCorner through
     * Canvas.drawRoundRect.
     */
    private float[] mRadiusArray;
    private int mContentKeyNormalColor;
    private int mContentKeyPressColor;
    private Paint mContentKeyNormalStateFillPaint;
    private Paint mContentKeyPressStateFillPaint;
    /* 特殊类型按键*/
    // fn type key
    private int mFnKeyNormalColor;
    private int mFnKeyPressColor;
    private Paint mFnKeyNormalStateFillPaint;
    private Paint mFnKeyPressStateFillPaint;
    // enter key
    private int mEnterKeyNormalColor;
    private int mEnterKeyPressColor;
    private Paint mEnterKeyNormalStateFillPaint;
    private Paint mEnterKeyPressStateFillPaint;
    // 按键底部阴影层属性
    private int mLayerColor;
    private float mLayerNormalStateHeight;
    private float mLayerPressStateHeight;
    // drawable
    private Drawable mContentKeyNormalDrawable;
    private Drawable mContentKeyPressDrawable;
    private Drawable mFnKeyNormalDrawable;
    private Drawable mFnKeyPressDrawable;
    private Drawable mEnterKeyNormalDrawable;
    private Drawable mEnterKeyPressDrawable;
    private Paint mLayerPaint;
    /**
     * 底部绘制边框线的画笔
     */
    private Paint mBorderPaint;
    /**
     * 选中某个按钮时高亮边框线的画笔
     */
    private Paint mFocusBorderPaint;
    /**
     * Passed to KeyRectF.setDrawableBounds with every drawable drawn; setDrawableResizeThreshold
     * only accepts values strictly between 0 and 1.
     */
    private float mDrawableOverSizeThreshold = 0.8F;
    /**
     * 绘制区域
     */
    protected final Rect mViewRect = new Rect();
    /**
     * Reused by drawRoundRect and reset before each key, so drawing does not allocate a path per
     * key.
     */
    private Path mPath = new Path();
    /**
     * 所有键盘数据列表
     */
    private final List<KeyItem> mKeyData = new ArrayList<>();
    /**
     * 按键区域列表
     */
    private final List<KeyRectF> mKeyItemRectList = new ArrayList<>();
    /**
     * 缓存所有按键区域列表
     */
    private final List<KeyRectF> mTempKeyItemRectList = new ArrayList<>();
    /**
     * 所有的键盘行列表
     */
    private final List<KeyboardLayoutRow> mRows = new ArrayList<>();
    /**
     * Scratch rectangle for genKeyItemRect; it is cloned before being returned, because the
     * staging list must not hold this shared instance.
     */
    private final KeyRectF mTempRect = new KeyRectF();
    /**
     * 手指第一次触摸的屏幕按钮的下标
     */
    private int mFirstPointerDownIndex = -1;
    /** The id of the finger that pressed the key at mFirstPointerDownIndex. */
    private int mDownPointerId = -1;
    /**
     * 手指长按的按键
     */
    private int mLongPressIndex = -1;
    /**
     * 横向和纵向间隙
     */
    private int mHorizontalGap;
    /**
     * Both gaps are in pixels; the horizontal gap sits between columns and the vertical gap
     * between rows, and a key spanning several rows also covers the vertical gaps between them.
     */
    private int mVerticalGap;
    /**
     * 每行按钮高度
     */
    private float mKeyRowHeight;
    /**
     * 键盘行数
     */
    private int mRowCount;
    /**
     * 键盘所有按键个数
     */
    private int mKeyCount = 0;
    /**
     * Only the ACTION_DOWN events that hit a key are passed to this detector, and its long-press
     * callback is what starts the repeat in mMainHandler.
     */
    private GestureDetector mGestureDetector;
    /**
     * 按钮预览
     */
    private IKeyItemPreview mPreview = null;
    /**
     * 是否长按
     */
    private boolean isLongPress = false;

    /**
     * Code-only construction passes no attributes, so every style comes from the default colour
     * and dimension resources read in initAttr.
     */
    public CustomKeyboardView(Context context) {
        this(context, null);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the handler is created first because initGestureDetector hands it to the
     * detector, and initAttr must fill the colour and size fields before initPaint copies them
     * into paints.
     */
    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bound to the context's main looper, so the long-press repeat and batched invalidates run
        // on the UI thread, like onDraw and onTouchEvent.
        mMainHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // notifyKeyAction(true) only reaches the listener for the delete key; for
                    // shift it returns early, so a shift long press changes state without sending
                    // a key.
                    case MSG_LONG_PRESS: {
                        notifyKeyAction(true);
                        // Holding delete repeats every DELAY_TIME milliseconds until
                        // resetLongClickFlag removes the pending message on up or cancel; a shift
                        // long press never reposts.
                        if (isLongPress && !isShiftPress) {
                            sendEmptyMessageDelayed(MSG_LONG_PRESS, DELAY_TIME);
                        }
                        break;
                    }
                    case MSG_BATCH_INVALIDATE: {
                        invalidate();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        initAttr(context, attrs, defStyleAttr);
        initPaint();
        initGestureDetector(context);
    }

    /**
     * 是否按下 shift
     */
    private boolean isShiftPress = false;
    /**
     * 是否大写锁定
     */
    private boolean isCapsLock = false;

    /**
     * Set by setKeyTextStyle and cleared in the next onDraw, which first calls markDirty on every
     * live key rectangle.
     */
    private boolean mUpdateTextSizeFlag = false;

    /**
     * Shared by the long-press repeat, the batched invalidate and the gesture detector; closing
     * clears all of its messages when the view detaches.
     */
    private final Handler mMainHandler;

    /*************************
     * 功   能：合批重绘。延迟 100ms 后重绘，期间的多次重绘请求合并为一次。
     */
    private void batchInvalidate() {
        // Removing before posting restarts the 100 ms wait, so a run of setter calls inside that
        // window produces one invalidate after the last call.
        mMainHandler.removeMessages(MSG_BATCH_INVALIDATE);
        mMainHandler.sendEmptyMessageDelayed(MSG_BATCH_INVALIDATE, 100L);
    }

    /**
     * 功   能：清除按钮高亮框。重置按下的按钮下标并重绘。
     */
    private void clearPressRectStyle() {
        // An index of -1 matches no rectangle in drawKeyboardLayout, so no key is drawn as pressed
        // unless shift or caps lock keeps it active.
        mFirstPointerDownIndex = -1;
        invalidate();
    }

    /**
     * 功   能：清空 'mTempKeyItemRectList' 中的按钮区域。
     */
    private void clearTempKeyItemRectList() {
        // Locked because prepareKeyItemRect and onDraw also change this staging list while holding
        // the same lock.
        synchronized (mTempKeyItemRectList) {
            mTempKeyItemRectList.clear();
        }
    }

    /**
     * 功   能：页面关闭。关闭预览并移除挂起的消息。
     */
    private void closing() {
        // The preview is dismissed first so that it does not outlive the detached view.
        if (mPreview != null) {
            mPreview.dismiss();
        }
        // A null token removes every callback and message, so neither a delete repeat nor a
        // delayed invalidate runs after detach.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 功   能：加载按钮字体颜色。
     *
     * @param paint   字体画笔。
     * @param keyItem 按钮数据。
     * @param press   是否按下。
     */
    private void customTextColor(Paint paint, KeyItem keyItem, boolean press) {
        //        颜色优先级：
        //        1. keyItem.getTextColor >  2. globalColor
        int textColor = keyItem.getTextColor(press);
        // A per-key colour of 0 means no colour of its own; the global normal or pressed text
        // colour is used instead.
        if (textColor == 0) {
            textColor = press ? mTextPressStateColor : mTextNormalStateColor;
        }
        // The shared content paint keeps the last colour set, so it is only changed when the
        // colour differs from the one it already has.
        if (textColor != paint.getColor()) {
            paint.setColor(textColor);
        }
    }

    /**
     * 功   能：绘制键盘按钮边框。
     *
     * @param canvas      画布。
     * @param rect        按钮区域。
     * @param borderPaint 边框画笔。
     * @param fillPaint   填充画笔
     */
    private void drawBorder(Canvas canvas, RectF rect, Paint borderPaint, Paint fillPaint) {
        // Only this overload checks for a null rect; the fill is drawn before the stroke so the
        // border stays on top.
        if (rect == null) {
            return;
        }
        // Callers pass null for the stroke paint when drawing the shadow layer; the single-paint
        // overload returns at once for a null paint.
        drawBorder(canvas, rect, fillPaint);
        drawBorder(canvas, rect, borderPaint);
    }

    /**
     * 功   能：用单个画笔绘制按钮区域，有圆角时按圆角绘制。
     *
     * @param canvas 画布。
     * @param rect   按钮区域。
     * @param paint  画笔。
     */
    private void drawBorder(Canvas canvas, RectF rect, Paint paint) {
        // A colour int of 0 is fully transparent, so that paint is skipped, as is a stroke paint
        // with no width.
        if (paint == null || paint.getColor() == 0) {
            return;
        }
        if (paint.getStyle() == Style.STROKE && paint.getStrokeWidth() <= 0.0F) {
            return;
        }
        // A corner of 0 or less gives square keys; a positive corner uses the per-corner array
        // only when setBorderRadius built one for a hidden side.
        if (mBorderCorner > 0.0F) {
            if (mRadiusArray == null) {
                canvas.drawRoundRect(rect, mBorderCorner, mBorderCorner, paint);
            } else {
                drawRoundRect(canvas, rect, mRadiusArray, paint);
            }
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * 功   能：绘制自定义图片。
     *
     * @param canvas   画布。
     * @param rect     按钮区域。
     * @param drawable 填充图片。
     * @param type     填充方式 填充、居中。
     */
    private void drawDrawable2Rect(Canvas canvas, KeyRectF rect, Drawable drawable, int type) {
        // The rectangle sets the drawable's bounds from the fill type and threshold first, because
        // Drawable.draw paints within whatever bounds it already holds.
        rect.setDrawableBounds(drawable, type, mDrawableOverSizeThreshold);
        drawable.draw(canvas);
    }

    /**
     * 功   能：根据按钮是否处于按下状态，绘制按钮背景。
     *
     * @param canvas   画布。
     * @param rect     按钮区域。
     * @param keyItem  按钮数据。
     * @param isActive 当前按钮是否处于按下状态。
     */
    private void drawKeyItemBackground(Canvas canvas, KeyRectF rect, KeyItem keyItem,
                                       boolean isActive) {

        // draw layer
        if (hasLayer(isActive)) {
            // The pressed and normal states can use different layer heights, so pressing can
            // shrink or grow the visible bottom layer.
            float layerHeight = isActive ? mLayerPressStateHeight : mLayerNormalStateHeight;

            // The rect returned by insetBounds is drawn as the layer before the key body, so the
            // body is painted over it and only its exposed part shows.
            RectF layerRect = rect.insetBounds(mBorderCorner, layerHeight);
            drawBorder(canvas, layerRect, null, mLayerPaint);
        } else {
            // With no layer for this state, restoreBottom is called on the key rect, since the
            // same rect objects are drawn again on every frame.
            rect.restoreBottom();
        }

        // A rectangle with no matching key item, for example when there are fewer key items than
        // rectangles, is drawn with the normal content key style.
        if (keyItem == null) {
            // 无按键数据时，按普通按键绘制。
            if (isActive) {
                if (mContentKeyPressDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mContentKeyPressDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mFocusBorderPaint, mContentKeyPressStateFillPaint);
                }
            } else {
                if (mContentKeyNormalDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mContentKeyNormalDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mBorderPaint, mContentKeyNormalStateFillPaint);
                }
            }
            return;
        }
        // The function key check comes before the enter check, so a key item that reports both is
        // styled as a function key. In each branch a configured drawable replaces both the fill
        // colour and the border.
        if (keyItem.isFnKey()) {
            // 功能键。
            if (isActive) {
                if (mFnKeyPressDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mFnKeyPressDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mFocusBorderPaint, mFnKeyPressStateFillPaint);
                }
            } else {
                if (mFnKeyNormalDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mFnKeyNormalDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mBorderPaint, mFnKeyNormalStateFillPaint);
                }
            }

        } else if (keyItem.isEnterKey()) {
            // 回车键。
            if (isActive) {
                if (mEnterKeyPressDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mEnterKeyPressDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mFocusBorderPaint, mEnterKeyPressStateFillPaint);
                }
            } else {
                if (mEnterKeyNormalDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mEnterKeyNormalDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mBorderPaint, mEnterKeyNormalStateFillPaint);
                }
            }
        } else {
            // 普通按键。
            if (isActive) {
                if (mContentKeyPressDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mContentKeyPressDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mFocusBorderPaint, mContentKeyPressStateFillPaint);
                }
            } else {
                if (mContentKeyNormalDrawable != null) {
                    drawDrawable2Rect(canvas, rect, mContentKeyNormalDrawable, DrawableFillType.FILL);
                } else {
                    drawBorder(canvas, rect, mBorderPaint, mContentKeyNormalStateFillPaint);
                }
            }
        }
    }

    /**
     * 功   能：绘制键盘按钮内容。
     *
     * @param canvas   画布。
     * @param rect     绘制区域。
     * @param keyItem  按钮数据。
     * @param isActive 是否按下。
     */
    private void drawKeyItemContent(Canvas canvas, KeyRectF rect, KeyItem keyItem,
                                    boolean isActive) {
        if (keyItem == null) {
            return;
        }
        // Drawable content is centered (DrawableFillType.CENTER), while backgrounds above use
        // FILL.
        if (keyItem.displayDrawable()) {
            Drawable displayDrawable = keyItem.getDisplayDrawable(isActive);
            drawDrawable2Rect(canvas, rect, displayDrawable, DrawableFillType.CENTER);
        } else {
            // Only caps lock picks the text drawn on the key; the preview and the sent text
            // instead use caps lock XOR a shift long press.
            String displayText = keyItem.getDisplayText(isCapsLock);
            // layoutText receives the key's own text size for this state and sets rect.textX and
            // rect.textBaseline, which the drawText call below reads.
            rect.layoutText(displayText, mKeyContentPaint, keyItem.getTextSize(isActive));
            customTextColor(mKeyContentPaint, keyItem, isActive);
            canvas.drawText(displayText, rect.textX, rect.textBaseline,
                    mKeyContentPaint);
            // The text size is put back to mTextSize after each key, so a key with its own size
            // does not leak that size into the next key.
            if (mTextSize != mKeyContentPaint.getTextSize()) {
                mKeyContentPaint.setTextSize(mTextSize);
            }
        }
    }

    /**
     * 功  能：键盘布局绘制。首先，循环所有按钮区域列表，判断按钮是否处于按下状态。然后绘制 按钮自定义背景层，然后在绘制 按钮自定义背景边框，最后绘制按钮内容（text or drawable）。
     */
    private void drawKeyboardLayout(Canvas canvas) {
        // The timing only feeds the log line at the end and does not change drawing.
        long ms = SystemClock.uptimeMillis();
        KeyItem keyItem;
        for (int i = 0; i < mKeyItemRectList.size(); i++) {
            KeyRectF keyItemRect = mKeyItemRectList.get(i);
            if (keyItemRect == null) {
                continue;
            }
            // Rectangle index i and key item index i must refer to the same key; both lists are in
            // row order, first row first, left to right.
            keyItem = getKeyItemByIndex(i);
            // A key draws as pressed when it is under the tracked finger, when it is the shift key
            // being long-pressed, or when it is a shift key while caps lock is on.
            boolean isActive = i == mFirstPointerDownIndex || (isShiftPress && mLongPressIndex == i
                    || (isCapsLock && keyItem != null && keyItem.isShiftKey()));
            // draw background
            drawKeyItemBackground(canvas, keyItemRect, keyItem, isActive);
            // draw content
            drawKeyItemContent(canvas, keyItemRect, keyItem, isActive);
        }
        long cost = SystemClock.uptimeMillis() - ms;
        L.info("drawKeyboardLayout cost time = " + cost);
    }

    /* ================================ Helper ================================ */
    private void drawRoundRect(Canvas canvas, RectF rect, float[] radius, Paint paint) {
        // The path is cleared first because addRoundRect adds to whatever the path already holds.
        mPath.reset();
        mPath.addRoundRect(rect, radius, Direction.CW);
        canvas.drawPath(mPath, paint);
    }

    /**
     * 功   能：获取按钮绘制区域。
     *
     * @param row  按钮行。
     * @param top  假设区域上边界值。
     * @param next 按钮在当前行的列下标。
     */
    private KeyRectF genKeyItemRect(KeyboardLayoutRow row, float top, int next) {
        // Any rectangle from the previous call is cleared here, before the new key is computed.
        mTempRect.setEmpty();
        // 获取按钮行在当前 attachView 中的区域边界。
        int widthPixels = mViewRect.width();
        // boundsRect spans the whole row band inside the margins; only its top-right corner is
        // used, to look for a taller key that spans down from an earlier row.
        KeyRectF boundsRect = new KeyRectF();
        boundsRect.set(mViewRect.left + row.getLeftMargin(widthPixels), top,
                mViewRect.right - row.getRightMargin(widthPixels), top + mKeyRowHeight);
        // 获取右上角落在已生成按钮内的区域，即相交区域。
        KeyRectF intersectItemRect = getIntersectRect(boundsRect, mTempKeyItemRectList);
        // drawRectWSum starts as the width left after the margins and then loses the gaps and
        // padding. Example: width 1000, no margins or padding, 4 columns, gap 10 gives 1000 - 30 =
        // 970 to share among the columns.
        float drawRectWSum = widthPixels - (row.getLeftMargin(widthPixels) + row
                .getRightMargin(widthPixels));
        // 实际宽度和 - 横向间隙值和 - 行内边距总和
        drawRectWSum = drawRectWSum - mHorizontalGap * (row.getColumnCount() - 1) - row
                .getTotalPadding();
        // Padding offset in front of this column; it is zeroed below when a spanning key already
        // occupies the row's right end.
        float totalColumnPadding = row.getPaddingOffsetByIndex(next);
        // A key from an earlier row with a height weight above 1 can reach into this row at the
        // right edge; its width, one gap and its base offset are then taken out of this row's
        // budget.
        if (intersectItemRect != null) {
            // 存在相交区域时，减去相交按钮的宽度、间隙和偏移。
            drawRectWSum -= intersectItemRect.width();
            drawRectWSum -= mHorizontalGap;
            drawRectWSum -= intersectItemRect.baseOffset;
            totalColumnPadding = 0;
        }

        // Without width weights every column has weight 1. Example: 4 columns, next = 2 gives a
        // total weight of 4, an offset of 2 and a width share of 1.
        float columnTotalWeight = 0f;
        float userColumnRectW = 1.0f;
        float totalOffset = 0;
        // With width weights, totalOffset adds the weights before this column and userColumnRectW
        // is this column's own weight. Example: weights {1, 2, 1}, next = 1 gives an offset of 1,
        // a width of 2 and a total of 4.
        if (row.getWidthWeight() != null && row.getWidthWeight().length > 0) {
            userColumnRectW = 0f;
            for (int i = 0; i < row.getWidthWeight().length; i++) {
                columnTotalWeight += row.getWidthWeight()[i];
                if (i < next) {
                    totalOffset += row.getWidthWeight()[i];
                }
                if (i == next) {
                    userColumnRectW = row.getWidthWeight()[i];
                }
            }
        } else {
            // The row's column count is used as the total weight, so every key in the row gets an
            // equal share.
            columnTotalWeight = row.getColumnCount();
            totalOffset = next * 1f;
        }
        // 计算按钮绘制底部
        float down = row.getHeightWeightByIndex(next);
        // A key spanning n rows covers n row heights plus the n - 1 vertical gaps between them.
        // Example: a height weight of 2, a row height of 94 and a gap of 8 give a bottom of top +
        // 196.
        float intervalNumber = down > 1 ? (down - 1) * mVerticalGap : 0;
        down = mKeyRowHeight * down + intervalNumber + top;

        // 真实绘制宽度
        float columnRectW = (userColumnRectW / columnTotalWeight) * drawRectWSum;
        // 真实偏移宽度
        float totalOffsetW = (totalOffset / columnTotalWeight) * drawRectWSum;
        // Example from the numbers above: 970 * 2 / 4 = 485 of offset, plus 2 gaps of 10, plus the
        // column padding, gives a left edge of 505 with no margin and a width of 242.5, ending at
        // 747.5.
        float left = mViewRect.left + row.getLeftMargin(widthPixels) + totalOffsetW
                + mHorizontalGap * next + totalColumnPadding;
        mTempRect.set(left, top, columnRectW + left, down);
        // The visible flag is true only for the last column of each row.
        mTempRect.visible = next == row.getColumnCount() - 1;
        // The padding offset is stored so that a later row whose band this key overlaps can
        // subtract it from its own width budget.
        mTempRect.baseOffset = totalColumnPadding;

        // The clone keeps each stored rectangle separate from mTempRect, which the next call
        // resets.
        return (KeyRectF) mTempRect.clone();
    }

    /**
     * 功   能：获取按钮在当前行的列下标。
     *
     * @param outIndex 按钮的全局下标。
     * @return 在所在行中的下标，找不到返回 -1。
     */
    private int getIndexInRow(int outIndex) {
        // The running counter i is the flat index of the current row's first key. Example: rows of
        // 10 and 9 keys map flat index 12 to column 2 of the second row.
        int i = 0;
        for (KeyboardLayoutRow row : mRows) {
            if (outIndex >= i && outIndex < i + row.getColumnCount()) {
                return outIndex - i;
            }
            i += row.getColumnCount();
        }
        return -1;
    }

    /**
     * 功   能：获取相交按钮区域。即：判断按钮右上角是否包含在其他按钮区域内部，如果是返回该按钮区域。
     *
     * @param rect     按钮区域。
     * @param rectList 键盘区域列表
     * @return 相交区域。
     */
    private KeyRectF getIntersectRect(KeyRectF rect, List<KeyRectF> rectList) {
        // The first rectangle that contains the probe wins, and since the staging list is in row
        // order, that is the earliest generated key covering the point.
        if (rectList == null || rectList.isEmpty()) {
            return null;
        }
        for (KeyRectF outsideRect : rectList) {
            // The probe point is moved 1 px inward from the top-right corner, so a rectangle that
            // only touches the band's edge does not count.
            if (outsideRect.contains(rect.right - 1, rect.top + 1)) {
                return outsideRect;
            }
        }
        return null;
    }

    /**
     * Read under the same lock that setKeyData holds while it replaces the list.
     */
    private int getKeyCount() {
        synchronized (mKeyData) {
            return mKeyData.size();
        }
    }

    /**
     * 功   能：根据下标获取按钮数据。
     *
     * @param position 按钮区域下标。
     * @return mKeyData 中的 keyItem
     */
    private KeyItem getKeyItemByIndex(int position) {
        // The check uses the cached mKeyCount, so -1, meaning no pressed key, and any index past
        // the key data return null before the lock is taken.
        if (position < 0 || position >= mKeyCount) {
            return null;
        }
        synchronized (mKeyData) {
            return mKeyData.get(position);
        }
    }

    /**
     * Unlike mKeyData, mRows is read without a lock here.
     */
    private int getRowCount() {
        return mRows.size();
    }

    /* ================================ 子方法 ================================ */

    /**
     * 功   能：获取按钮下标所在的按钮行。
     *
     * @param outIndex 按钮的全局下标
     * @return 所在行，找不到返回 null。
     */
    private KeyboardLayoutRow getRowLayoutData(int outIndex) {
        // 遍历当前 mRows的每一行。
        int i = 0;
        // Uses the same flat-index walk as getIndexInRow but returns the row itself; a negative or
        // too large index goes through every row and returns null.
        for (KeyboardLayoutRow row : mRows) {
            if (outIndex >= i && outIndex < i + row.getColumnCount()) {
                return row;
            }
            i += row.getColumnCount();
        }
        return null;
    }

    /**
     * 判断是否需要绘制底部阴影层
     */
    private boolean hasLayer(boolean isActive) {
        // A height of 0 or less turns the layer off for that state, and drawKeyItemBackground then
        // calls restoreBottom instead.
        return isActive ? mLayerPressStateHeight > 0 : mLayerNormalStateHeight > 0;
    }

    /**
     * Each attribute falls back to a library resource default, and the drawables default to null,
     * which makes drawing use the colour paints.
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // The typed array is recycled in the finally block even if reading an attribute throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboardView,
                defStyleAttr, 0);
        try {
            Resources resources = getResources();
            // 未选中的字体颜色
            mTextNormalStateColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_normalStateTextColor,
                            resources.getColor(R.color.default_key_normal_state_text_color));
            // 选中的字体颜色
            mTextPressStateColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_focusStateTextColor,
                            resources.getColor(R.color.default_key_press_state_text_color));
            // 字体大小
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomKeyboardView_text_size,
                    resources.getDimensionPixelOffset(R.dimen.default_text_size));
            // 边界线大小
            mBorderWidth = typedArray.getDimension(R.styleable.CustomKeyboardView_border_width,
                    resources.getDimension(R.dimen.default_border_width));
            // 边界弧度
            mBorderCorner = typedArray.getDimension(R.styleable.CustomKeyboardView_borderCorner,
                    resources.getDimension(R.dimen.default_border_corner));
            // 边界线颜色
            mBorderColor = typedArray.getColor(R.styleable.CustomKeyboardView_borderColor,
                    resources.getColor(R.color.default_border_color));
            // 选中的边界线颜色
            mFocusBorderColor = typedArray.getColor(R.styleable.CustomKeyboardView_focusBorderColor,
                    resources.getColor(R.color.default_focus_border_color));

            // There is no resource default here; 0 means no hidden side and uniform corners.
            mHideRadiusSide = typedArray.getInt(R.styleable.CustomKeyboardView_hideRadiusSide, 0);
            mContentKeyNormalColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_contentKeyNormalColor,
                            resources.getColor(R.color.default_content_key_normal_color));
            mContentKeyPressColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_contentKeyPressColor,
                            resources.getColor(R.color.default_content_key_press_color));
            mContentKeyNormalDrawable =
                    typedArray.getDrawable(R.styleable.CustomKeyboardView_contentKeyNormalDrawable);
            mContentKeyPressDrawable =
                    typedArray.getDrawable(R.styleable.CustomKeyboardView_contentKeyPressDrawable);
            mHorizontalGap = typedArray.getDimensionPixelSize(
                    R.styleable.CustomKeyboardView_horizontalGap,
                    resources.getDimensionPixelSize(R.dimen.default_keyboard_horizontal_key_gap));
            mVerticalGap = typedArray.getDimensionPixelSize(
                    R.styleable.CustomKeyboardView_verticalGap,
                    resources.getDimensionPixelSize(R.dimen.default_keyboard_vertical_Key_gap));
            // The XML value is taken without the (0, 1) range check that
            // setDrawableResizeThreshold applies.
            mDrawableOverSizeThreshold =
                    typedArray.getFloat(R.styleable.CustomKeyboardView_drawableResizeThreshold,
                            mDrawableOverSizeThreshold);
            mFnKeyNormalColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_fnKeyNormalColor,
                            resources.getColor(R.color.default_fn_key_normal_color));
            mFnKeyPressColor = typedArray.getColor(R.styleable.CustomKeyboardView_fnKeyPressColor,
                    resources.getColor(R.color.default_fn_key_press_color));
            mFnKeyNormalDrawable =
                    typedArray.getDrawable(R.styleable.CustomKeyboardView_fnKeyNormalDrawable);
            mFnKeyPressDrawable =
                    typedArray.getDrawable(R.styleable.CustomKeyboardView_fnKeyPressDrawable);
            mEnterKeyNormalColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_enterKeyNormalColor,
                            resources.getColor(R.color.default_enter_key_normal_color));
            mEnterKeyPressColor =
                    typedArray.getColor(R.styleable.CustomKeyboardView_enterKeyPressColor,
                            resources.getColor(R.color.default_enter_key_press_color));
            mEnterKeyNormalDrawable =
                    typedArray.getDrawable(R.styleable.CustomKeyboardView_enterKeyNormalDrawable);
            mEnterKeyPressDrawable =
                    typedArray.getDrawable(R.styleable.CustomKeyboardView_enterKeyPressDrawable);
            mLayerNormalStateHeight = typedArray.getDimension(
                    R.styleable.CustomKeyboardView_layerNormalStateElevation,
                    resources.getDimension(R.dimen.default_key_normal_layer_elevation));
            mLayerPressStateHeight = typedArray.getDimension(
                    R.styleable.CustomKeyboardView_layerPressStateElevation,
                    resources.getDimension(R.dimen.default_key_press_layer_elevation));
            mLayerColor = typedArray.getColor(R.styleable.CustomKeyboardView_layerColor,
                    resources.getColor(R.color.default_key_layer_color));
        } finally {
            typedArray.recycle();
        }
        // mBorderCorner and mHideRadiusSide are already set here, so nothing counts as changed;
        // the radius array is still built by the public method's null-array clause when the corner
        // is positive and a side is given.
        setBorderRadius(mBorderCorner, mHideRadiusSide);
    }

    /**
     * The detector is given mMainHandler, so its long-press callback runs on the main thread.
     */
    private void initGestureDetector(Context context) {
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        // The flag is set before the key check, so a long press on any other key
                        // still marks the press as long until the next up or cancel.
                        isLongPress = true;
                        // Only shift and delete schedule the repeat message; the first one arrives
                        // DELAY_TIME after the detector's own long-press timeout.
                        if (needHandleLongPress()) {
                            mMainHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS,
                                    DELAY_TIME);
                        }
                    }
                }, mMainHandler);
    }

    /**
     * 功   能：初始化画笔。
     */
    private void initPaint() {
        // Every key's text shares this one paint; its colour and size are changed per key while
        // drawing and its size is put back afterwards.
        mKeyContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mKeyContentPaint.setColor(mTextNormalStateColor);
        mKeyContentPaint.setTextSize(mTextSize);
        mKeyContentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Border paints stroke with mBorderWidth, and setBorderStyle keeps both stroke widths
        // equal to it.
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mFocusBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFocusBorderPaint.setStyle(Style.STROKE);
        mFocusBorderPaint.setColor(mFocusBorderColor);
        mFocusBorderPaint.setStrokeWidth(mBorderWidth);

        mContentKeyNormalStateFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentKeyNormalStateFillPaint.setStyle(Style.FILL);
        mContentKeyNormalStateFillPaint.setColor(mContentKeyNormalColor);

        mContentKeyPressStateFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentKeyPressStateFillPaint.setStyle(Style.FILL);
        mContentKeyPressStateFillPaint.setColor(mContentKeyPressColor);

        mFnKeyNormalStateFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFnKeyNormalStateFillPaint.setStyle(Style.FILL);
        mFnKeyNormalStateFillPaint.setColor(mFnKeyNormalColor);

        mFnKeyPressStateFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFnKeyPressStateFillPaint.setStyle(Style.FILL);
        mFnKeyPressStateFillPaint.setColor(mFnKeyPressColor);

        mEnterKeyNormalStateFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEnterKeyNormalStateFillPaint.setStyle(Style.FILL);
        mEnterKeyNormalStateFillPaint.setColor(mEnterKeyNormalColor);

        mEnterKeyPressStateFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEnterKeyPressStateFillPaint.setStyle(Style.FILL);
        mEnterKeyPressStateFillPaint.setColor(mEnterKeyPressColor);

        mLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLayerPaint.setStyle(Style.FILL);
        mLayerPaint.setColor(mLayerColor);
    }

    /**
     * 功   能：判断按钮区域列表是否有数据。
     */
    private boolean isKeyItemRectPrepared() {
        // A non-empty staging list is what onDraw requires before swapping in new rectangles; if
        // it is empty, nothing is drawn for that frame.
        synchronized (mTempKeyItemRectList) {
            return mTempKeyItemRectList.size() > 0;
        }
    }

    /**
     * 功   能：判断点击位置(x,y) 是否移到了另一个按钮区域内。
     */
    private boolean isMoveOutOfCurrKeyItem(int mFirstPointerDownIndex, float x, float y) {
        // The parameter hides the field of the same name; a negative index means no key is
        // pressed, so there is nothing to move out of.
        if (mFirstPointerDownIndex < 0) {
            return false;
        }
        // 遍历每一个按钮区域。
        for (int i = 0; i < mKeyItemRectList.size(); i++) {
            RectF keyRect = mKeyItemRectList.get(i);
            // The result is true only when the point is over a different key. A point in a gap or
            // outside every key returns false and keeps the press.
            if (keyRect != null && keyRect.contains(x, y)) {
                return mFirstPointerDownIndex != i;
            }
        }
        return false;
    }

    /**
     * 功   能：判断当前 index 是否为新一行的第一个按钮
     */
    private boolean isNewRow(int index) {
        // Flat index 0 always starts the first row but is reported as not new. Example: rows of 10
        // and 9 keys return true for index 10 only, then false for 19, which is past the last row.
        if (index == 0) {
            return false;
        }
        int nearIndex = 0;
        for (KeyboardLayoutRow row : mRows) {
            nearIndex += row.getColumnCount();
            if (index < nearIndex) {
                return false;
            }
            if (index == nearIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功   能：判断当前按钮视图宽、高大于0。
     */
    private boolean isViewSizeOK() {
        // Stays false until onSizeChanged has called ensureViewRect with a non-empty size.
        return mViewRect.width() > 0 && mViewRect.height() > 0;
    }

    /**
     * 功   能：判断当前按下的按钮是否需要处理长按（shift 键或按键码为 -7 的按键）。
     */
    private boolean needHandleLongPress() {
        // Without a listener no long press is handled, so isShiftPress stays false.
        if (mKeyboardActionListener == null) {
            return false;
        }
        KeyItem keyItem = getKeyItemByIndex(mFirstPointerDownIndex);
        if (keyItem == null) {
            return false;
        }
        // isShiftPress is recomputed from the pressed key on each long press, which changes what
        // the drawn text, the preview and the sent text show until resetLongClickFlag clears it.
        isShiftPress = keyItem.getPrimaryCode() == PrimaryKeyCode.KEYCODE_SHIFT;
        if (isShiftPress) {
            mLongPressIndex = mFirstPointerDownIndex;
        }
        // Delete qualifies here but never sets isShiftPress, so its messages keep reposting in the
        // handler.
        return isShiftPress || keyItem.getPrimaryCode() == PrimaryKeyCode.KEYCODE_DELETE;
    }

    /**
     * 功   能：事件回调SafeKeyboardActionListener onKey。
     */
    private void notifyKeyAction(boolean isLongClick) {
        // Without a listener nothing is reported, on a normal release or during a long press.
        if (mKeyboardActionListener != null) {
            KeyItem keyItem = getKeyItemByIndex(mFirstPointerDownIndex);
            if (keyItem == null) {
                return;
            }
            // Long-press calls come only from the repeat message, and only delete is reported from
            // them; every other key reports only on release.
            if (isLongClick && keyItem.getPrimaryCode() != PrimaryKeyCode.KEYCODE_DELETE) {
                return;
            }
            L.info("onKey, isPrimaryCode = " + keyItem.isPrimaryCode());
            // A key item with a primary code sends only the code with null text; other keys also
            // send their text, picked by caps lock XOR shift held. Example: caps lock on and shift
            // held send the non-capital form.
            mKeyboardActionListener.onKey(keyItem.getPrimaryCode(), keyItem
                    .isPrimaryCode() ? null
                    : new MagicText(keyItem.getMagicText(isCapsLock != isShiftPress)));
        }
    }

    /**
     * 功   能：辅助回调 onReleaseKey
     */
    private void notifyOnReleaseKey() {
        // Called together with clearPressRectStyle on up, on pointer up during a shift hold, on
        // cancel and when moving onto another key.
        if (mPreview != null) {
            mPreview.onReleaseKey();
        }
    }

    /**
     * 功   能：封装按钮区域列表。
     */
    private void prepareKeyItemRect() {
        // 没有按钮行数据，或者 页面中没有绘制区域，直接返回。
        if (mRows.isEmpty() || !isViewSizeOK()) {
            return;
        }
        // 计算每行按钮高度。
        int totalVerticalGap = (mRowCount - 1) * mVerticalGap;
        // Each row gets an equal share of the height left after the gaps between rows. Example:
        // height 400, 4 rows, gap 8 gives (400 - 24) / 4 = 94, and each row's top moves down by
        // 102.
        mKeyRowHeight = (mViewRect.height() * 1.0f - totalVerticalGap) / mRowCount;
        // The lock is held for the whole rebuild, so onDraw's isKeyItemRectPrepared check cannot
        // see a list that is only partly built.
        synchronized (mTempKeyItemRectList) {
            // 生成按钮位置。清空键盘列表，初始化顶部数据为边界。
            mTempKeyItemRectList.clear();
            // Rows start at the top of the padded view rect, not at 0.
            float top = mViewRect.top;
            // 遍历所有行
            for (int i = 0; i < mRows.size(); i++) {
                KeyboardLayoutRow row = mRows.get(i);
                // A null row is skipped without moving top down, so the next row takes its place
                // vertically.
                if (row == null) {
                    continue;
                }
                // 遍历当前行的按钮列表。
                for (int j = 0; j < row.getColumnCount(); j++) {
                    // genKeyItemRect looks for intersections in this same list, so rectangles must
                    // be added in order for a later row to see a taller key from an earlier row.
                    KeyRectF rect = genKeyItemRect(row, top, j);
                    mTempKeyItemRectList.add(rect);
                }
                // top moves by one row height and one gap even when keys in this row span several
                // rows; taller keys are handled through getIntersectRect.
                top += mKeyRowHeight + mVerticalGap;
            }
        }
    }

    /**
     * 功   能：记录手指第一次触碰的按钮下标。即记录第一个按下点所在按钮的下标。
     */
    private boolean recordFirstPointerDownIndex(float x, float y) {
        // 遍历所有按钮区域列表
        for (int i = 0; i < mKeyItemRectList.size(); i++) {
            // The first rectangle that contains the point wins. On a miss the stored index is left
            // as it was and false is returned.
            RectF keyRect = mKeyItemRectList.get(i);
            if (keyRect != null && keyRect.contains(x, y)) {
                mFirstPointerDownIndex = i;
                return true;
            }
        }
        // Callers skip the preview, the repaint and the gesture detector when no key was hit.
        return false;
    }

    /**
     * 功   能：按钮预览处理。即手指按下发生的效果。
     */
    private void refreshPreview() {
        // The preview is optional; without one, only the key highlight shows the press.
        if (mPreview == null) {
            return;
        }
        KeyItem keyItem = getKeyItemByIndex(mFirstPointerDownIndex);
        // 当前数据为空时关闭预览。
        if (keyItem == null) {
            mPreview.dismiss();
            return;
        }
        // A key that cannot preview leaves the current preview as it is; only a missing key item
        // dismisses it.
        if (!keyItem.canPreview()) {
            return;
        }
        // The preview text is chosen like the sent text, with caps lock XOR shift held, not by
        // caps lock alone as on the key face.
        mPreview.updatePreviewText(keyItem.getDisplayText(isCapsLock != isShiftPress));
        // 获取当前按钮绘制区域
        RectF drawRect = mKeyItemRectList.get(mFirstPointerDownIndex);
        // 当前视图承载区域的宽度
        float viewWidth = getPaddingLeft() + mViewRect.width() + getPaddingRight();
        // The x passed below is the key's center minus the view's center plus getLeft(). Example:
        // getLeft() 0, view width 1080, key left 100 and width 80 give 100 - 540 + 40 = -400.
        float totalOffset = getLeft() - (viewWidth / 2.0f) + drawRect.width() / 2;
        // 顶部偏移量
        float topOffset = mViewRect.bottom + getPaddingBottom() - drawRect.top;
        // topOffset is the distance from the key's top edge down to the view's bottom, including
        // the bottom padding.
        mPreview.showPreview(this, drawRect.left + totalOffset, topOffset, drawRect.width(),
                drawRect.height());
    }

    /**
     * Setting the flag first clears any stale staging rectangles and makes the next onDraw swap in
     * the rectangles built below.
     */
    private void relayoutKeyItem() {
        // 重新设置 mNeedSynKeyItemRect = true
        setNeedRefreshKeyItemRectFlag(true);
        // 重新生成按钮区域列表
        prepareKeyItemRect();
    }

    /**
     * 功   能：重置 textSize。
     */
    private void resetDrawRectFTextSize() {
        // Only the live list is marked, so it must already hold the current rectangles; onDraw
        // swaps in new rectangles before it checks the text-size flag.
        for (KeyRectF rect : mKeyItemRectList) {
            rect.markDirty();
        }
    }

    /**
     * 功   能：重置长按标志。
     */
    private void resetLongClickFlag() {
        // Removing MSG_LONG_PRESS stops a delete repeat that is still pending, and clearing
        // isShiftPress and mLongPressIndex drops the shift highlight.
        isLongPress = false;
        isShiftPress = false;
        mLongPressIndex = -1;
        mMainHandler.removeMessages(MSG_LONG_PRESS);
    }

    /**
     * 功   能：重置边界圆角值大小。
     */
    private void setBorderRadius(float radius) {
        // Builds the same radius arrays as the public setBorderRadius, but always rebuilds them
        // and reports nothing to the caller.
        this.mBorderCorner = radius;
        if (mHideRadiusSide == 1) {
            this.mRadiusArray = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else if (mHideRadiusSide == 2) {
            this.mRadiusArray = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        } else if (mHideRadiusSide == 3) {
            this.mRadiusArray = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        } else if (mHideRadiusSide == 4) {
            this.mRadiusArray = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        } else {
            this.mRadiusArray = null;
        }
    }

    /**
     * 是否注入新的布局数据
     */
    private boolean mNeedSynKeyItemRect = false;

    /**
     * Nothing happens when the flag already has the requested value, so setting true twice does
     * not clear the staging list a second time.
     */
    private void setNeedRefreshKeyItemRectFlag(boolean synFlag) {
        if (this.mNeedSynKeyItemRect == synFlag) {
            return;
        }
        this.mNeedSynKeyItemRect = synFlag;
        // Clearing on true makes isKeyItemRectPrepared fail until prepareKeyItemRect fills the
        // staging list again.
        if (synFlag) {
            clearTempKeyItemRectList();
        }
    }

    /**
     * 功   能：确定当前view绘制区域。
     *
     * @param w 预计宽度。
     * @param h 预计高度。
     * @return 页面区域值发生变化。
     */
    protected boolean ensureViewRect(int w, int h) {
        // Returns false, so no relayout is done, when the stored rect already has the given width
        // and height.
        if (mViewRect.width() == w && mViewRect.height() == h) {
            return false;
        }
        // The drawing rect is the view's size less its padding, in view coordinates.
        mViewRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                h - getPaddingBottom());
        return true;
    }

    /* ================================ resultApi ================================ */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closing here drops the preview and every pending handler message once the view leaves
        // its window.
        closing();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 保存默认状态，记录到栈中。
        int saveCount = canvas.save();
        // The clip keeps keys from being drawn into the padding.
        canvas.clipRect(mViewRect);

        /**如果需要重置mKeyItemRect的数据，如第一次或者行、列、键数据变化时就重置。*/
        if (mNeedSynKeyItemRect) {
            // 键盘区域列表数据缓存失败直接返回。
            if (!isKeyItemRectPrepared()) {
                // The canvas state is put back even on this early return, so the save count stays
                // balanced.
                canvas.restoreToCount(saveCount);
                return;
            }
            // 获取mTempKeyItemRectList 更新 mKeyItemRectList。
            synchronized (mKeyItemRectList) {
                // The live list is replaced as a whole under its own lock, so hit testing then
                // sees the new layout.
                mKeyItemRectList.clear();
                mKeyItemRectList.addAll(mTempKeyItemRectList);
            }
            // 清空 mTempKeyItemRectList 数据，
            clearTempKeyItemRectList();
            // Clearing the flag after the swap stops later frames from swapping again until the
            // next relayout.
            setNeedRefreshKeyItemRectFlag(false);
        }
        // Runs after the swap so that markDirty reaches the rectangles that are about to be drawn.
        if (mUpdateTextSizeFlag) {
            mUpdateTextSizeFlag = false;
            resetDrawRectFTextSize();
        }

        /**逐个绘制按钮。*/
        drawKeyboardLayout(canvas);

        /**根据 saveCount 返回之前的画布状态。*/
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 重置当前键盘的绘制边界。
        if (ensureViewRect(w, h) && mRowCount > 0) {
            // 重新生成mTempKeyItemRectList按钮区域列表
            relayoutKeyItem();
        }

    }

    /**
     * 功   能：键盘行布局、手势处理事件分发过程。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        long ms = SystemClock.uptimeMillis();
        // getActionMasked separates the pointer index from the action, so secondary-finger events
        // appear as ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        final int action = event.getActionMasked();
        L.info("onTouchEvent, getPointerCount = " + event.getPointerCount());
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The finger that pressed the current key, which is the second one while shift
                // is held.
                int pointerIndex = Math.max(0, event.findPointerIndex(mDownPointerId));
                // findPointerIndex returns -1 for a finger id that is not in the event; Math.max
                // makes that fall back to the first pointer.
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // 手指移到其他按钮上时，取消按下状态。
                if (isMoveOutOfCurrKeyItem(mFirstPointerDownIndex, x, y)) {
                    // Leaving the key only cancels the highlight and preview;
                    // mFirstPointerDownIndex becomes -1, so a later ACTION_UP finds no key and
                    // sends nothing.
                    clearPressRectStyle();
                    // 通知预览释放按键。
                    notifyOnReleaseKey();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                L.info("onTouchEvent, ACTION_DOWN, index = " + event.getActionIndex());
                //  判断点击位置(x,y) 是否有效的手指第一次触碰的按钮下标。
                if (recordFirstPointerDownIndex(event.getX(), event.getY())) {
                    // Remembering the finger id lets ACTION_MOVE follow this finger even when
                    // other fingers join.
                    mDownPointerId = event.getPointerId(0);
                    // 在当前按钮处，显示预览动画。
                    refreshPreview();
                    invalidate();
                    // The detector only receives the down events that land on a key, and its
                    // long-press callback starts the repeat logic.
                    mGestureDetector.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                L.info("onTouchEvent, ACTION_UP, index = " + event.getActionIndex());
                // A tap on shift toggles caps lock, but the release of a shift long press does
                // not, because isShiftPress is still true at this point.
                if (!isShiftPress) {
                    // 非 shift 长按时，点击 shift 键切换大写锁定。
                    KeyItem keyItem = getKeyItemByIndex(mFirstPointerDownIndex);
                    if (keyItem != null && keyItem.isShiftKey()) {
                        // Caps lock changes before notifyKeyAction, so the text chosen in that
                        // call already uses the new state.
                        isCapsLock = !isCapsLock;
                    }
                }
                // 回调按键事件，清除按下状态并重置长按标志。
                notifyKeyAction(false);
                clearPressRectStyle();
                notifyOnReleaseKey();
                resetLongClickFlag();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 按下第二个手指，设置当前手指下面的按钮区的下标。
                int index = event.getActionIndex();
                // Extra fingers are ignored unless shift is being long-pressed; the new finger
                // then becomes the tracked key, and its id replaces mDownPointerId.
                if (isShiftPress) {
                    L.info("onTouchEvent, ACTION_POINTER_DOWN, index = " + index);
                    if (recordFirstPointerDownIndex(event.getX(index), event.getY(index))) {
                        mDownPointerId = event.getPointerId(index);
                        //在当前按钮处，显示预览动画。
                        refreshPreview();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                index = event.getActionIndex();
                // While shift is held, lifting a second finger sends its key with shift applied
                // and clears the highlight, but isShiftPress stays set so shift remains
                // highlighted.
                if (isShiftPress) {
                    L.info("onTouchEvent, ACTION_POINTER_UP, index = " + index);
                    notifyKeyAction(false);
                    clearPressRectStyle();
                    notifyOnReleaseKey();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends without a key: the press and any long-press repeat stop.
                clearPressRectStyle();
                // Unlike ACTION_UP, cancel sends no key and does not toggle caps lock.
                notifyOnReleaseKey();
                resetLongClickFlag();
                break;
            default:
                break;
        }
        long cost = SystemClock.uptimeMillis() - ms;
        L.info("onTouchEvent, cost time = " + cost);
        // Returning true for every event keeps this view receiving the whole gesture, including
        // moves and extra pointers.
        return true;
    }

    /**
     * 功   能：设置按钮边界样式。
     *
     * @param borderWidth      按钮边界线大小
     * @param borderCorner     按钮边界圆角大小
     * @param hideRadiusSide   需要隐藏哪一边位置的圆角
     * @param borderColor      按钮边界普通状态下的颜色
     * @param focusBorderColor 点击时按钮边框的颜色
     */
    public void setBorderStyle(float borderWidth, float borderCorner, int hideRadiusSide,
                               int borderColor, int focusBorderColor) {
        // A negative width or corner rejects the whole call, and none of the colours are applied
        // either.
        if (borderCorner < 0 || borderWidth < 0) {
            return;
        }

        // flag collects whether any part changed, so a call that changes nothing schedules no
        // repaint.
        boolean flag = this.setBorderRadius(borderCorner, hideRadiusSide);

        if (this.mBorderColor != borderColor) {
            this.mBorderColor = borderColor;
            mBorderPaint.setColor(borderColor);
            flag = true;
        }
        if (this.mFocusBorderColor != focusBorderColor) {
            this.mFocusBorderColor = focusBorderColor;
            mFocusBorderPaint.setColor(focusBorderColor);
            flag = true;
        }
        if (this.mBorderWidth != borderWidth) {
            this.mBorderWidth = borderWidth;
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mFocusBorderPaint.setStrokeWidth(mBorderWidth);
            flag = true;
        }

        // Paints are updated at once but drawn only by the batched invalidate up to 100 ms later.
        if (flag) {
            batchInvalidate();
        }
    }

    /**
     * 功   能：设置边界圆角及隐藏圆角的边，并按需重新生成圆角数组。
     *
     * @param borderCorner   圆角大小
     * @param hideRadiusSide 需要隐藏哪一边位置的圆角
     * @return 是否发生变化
     */
    public boolean setBorderRadius(float borderCorner, int hideRadiusSide) {
        // Returns true when the corner or hidden side changed, or when a radius array still has to
        // be built for a positive corner with a hidden side.
        boolean changed = false;
        if (this.mBorderCorner != borderCorner) {
            this.mBorderCorner = borderCorner;
            changed = true;
        }
        if (this.mHideRadiusSide != hideRadiusSide) {
            this.mHideRadiusSide = hideRadiusSide;
            changed = true;
        }
        // The second clause builds the array the first time one is needed, as at the end of
        // initAttr, where both values are already set and nothing counts as changed.
        boolean needUpdate = changed
                || (mRadiusArray == null && this.mBorderCorner > 0 && this.mHideRadiusSide != 0);
        // Radii come in pairs, in the order top-left, top-right, bottom-right, bottom-left.
        // Example: side 1 gives {0, 0, 0, 0, r, r, r, r}, which squares the top corners and keeps
        // the bottom corners round.
        if (needUpdate) {
            float radius = this.mBorderCorner;
            if (mHideRadiusSide == 1) {
                this.mRadiusArray = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            } else if (mHideRadiusSide == 2) {
                this.mRadiusArray = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
            } else if (mHideRadiusSide == 3) {
                this.mRadiusArray = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            } else if (mHideRadiusSide == 4) {
                this.mRadiusArray = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
            } else {
                this.mRadiusArray = null;
            }
        }
        return needUpdate;
    }

    /**
     * 功   能：设置填充图片。
     *
     * @param normalDrawable normalDrawable
     * @param pressDrawable  pressDrawable
     */
    public void setContentKeyFillStyle(Drawable normalDrawable, Drawable pressDrawable) {
        // A null drawable makes that state fall back to the content fill colour and border paint
        // when drawn.
        this.mContentKeyNormalDrawable = normalDrawable;
        this.mContentKeyPressDrawable = pressDrawable;
        batchInvalidate();
    }

    /**
     * 功   能：设置普通按键填充颜色。
     *
     * @param normalColor 未选中颜色
     * @param pressColor  选中颜色
     */
    public void setContentKeyFillStyle(int normalColor, int pressColor) {
        // The fields and the fill paints are kept in step; drawing reads only the paints.
        this.mContentKeyNormalColor = normalColor;
        this.mContentKeyPressColor = pressColor;
        mContentKeyNormalStateFillPaint.setColor(normalColor);
        mContentKeyPressStateFillPaint.setColor(mContentKeyPressColor);
        batchInvalidate();
    }

    /*************************
     * Description：设置自定义图片超出按钮区域时的缩放阈值，取值范围 (0, 1)。
     */
    public CustomKeyboardView setDrawableResizeThreshold(float drawableOverSizeThreshold) {
        // A value outside the open range (0, 1) is ignored with no repaint, and the view is still
        // returned for chaining.
        if (drawableOverSizeThreshold > 0.0F && drawableOverSizeThreshold < 1.0F) {
            mDrawableOverSizeThreshold = drawableOverSizeThreshold;
            batchInvalidate();
        }
        return this;
    }

    /**
     * 功   能：设置回车键背景图片。
     *
     * @param normalDrawable normalDrawable
     * @param pressDrawable  pressedDrawable
     */
    public void setEnterKeyFillStyle(Drawable normalDrawable, Drawable pressDrawable) {
        // Both enter key states are replaced, and a null for either one returns that state to its
        // colour fill.
        this.mEnterKeyNormalDrawable = normalDrawable;
        this.mEnterKeyPressDrawable = pressDrawable;
        batchInvalidate();
    }

    /**
     * 功   能：设置回车键填充颜色。
     *
     * @param normalColor 未选中颜色
     * @param pressColor  选中颜色
     */
    public void setEnterKeyFillStyle(int normalColor, int pressColor) {
        // Only the fill paints change; the border paints stay as setBorderStyle left them.
        this.mEnterKeyNormalColor = normalColor;
        this.mEnterKeyPressColor = pressColor;
        mEnterKeyNormalStateFillPaint.setColor(normalColor);
        mEnterKeyPressStateFillPaint.setColor(mEnterKeyPressColor);
        batchInvalidate();
    }

    /**
     * 功   能：功能键背景样式设置。
     *
     * @param normalDrawable normalDrawable
     * @param presDrawable   pressedDrawable
     */
    public void setFnKeyFillStyle(Drawable normalDrawable, Drawable presDrawable) {
        // A null drawable here makes that function key state use the colour fill and border
        // instead.
        this.mFnKeyNormalDrawable = normalDrawable;
        this.mFnKeyPressDrawable = presDrawable;
        batchInvalidate();
    }

    /**
     * 功   能：设置功能键填充颜色。
     *
     * @param normalColor 未选中颜色
     * @param pressColor  选中颜色
     */
    public void setFnKeyFillStyle(int normalColor, int pressColor) {
        // The new colours show after the batched invalidate, up to 100 ms later.
        this.mFnKeyNormalColor = normalColor;
        this.mFnKeyPressColor = pressColor;
        mFnKeyNormalStateFillPaint.setColor(normalColor);
        mFnKeyPressStateFillPaint.setColor(mFnKeyPressColor);
        batchInvalidate();
    }

    /**
     * 功   能：设置按钮间隙样式。
     *
     * @param horizontalGap 按钮横向间隙。
     * @param verticalGap   按钮纵向间隙。
     */
    public void setGaps(int horizontalGap, int verticalGap) {
        // 点击的按钮区域间隙发生变化。
        boolean areaChanged = this.mHorizontalGap != horizontalGap
                || this.mVerticalGap != verticalGap;
        // The gaps are stored even when unchanged, but only a change rebuilds the key rectangles.
        this.mHorizontalGap = horizontalGap;
        this.mVerticalGap = verticalGap;
        if (areaChanged) {
            // 重新生成按钮绘制区域
            relayoutKeyItem();
            // relayoutKeyItem only stages new rectangles; this repaint is what lets onDraw swap
            // them in.
            batchInvalidate();
        }
    }

    /**
     * 功   能：设置所有按钮数据。
     *
     * @param keys 按钮数据列表
     */
    CustomKeyboardView setKeyData(List<KeyItem> keys) {
        // keys must not be null, since its size is read for the log before anything else.
        L.info("setKeyData, size = " + keys.size() + ", this = " + this.hashCode());
        // The contents are copied under the lock that getKeyCount and getKeyItemByIndex use; the
        // caller's list itself is not kept.
        synchronized (mKeyData) {
            mKeyData.clear();
            if (!keys.isEmpty()) {
                mKeyData.addAll(keys);
            }
        }
        // 获取所有的按钮个数。
        mKeyCount = getKeyCount();
        // 合批绘制
        batchInvalidate();
        // Key data does not change the geometry, so only a repaint is scheduled and no relayout.
        return this;
    }

    /**
     * 功   能：设置按钮文字样式。
     *
     * @param normalColor 未选中颜色
     * @param pressColor  选中颜色
     * @param textSize    文字大小
     */
    public void setKeyTextStyle(int textSize, int normalColor, int pressColor) {
        // The paint gets the new size at once, and the text-size flag makes the next onDraw mark
        // every key rectangle dirty.
        this.mTextSize = textSize;
        mKeyContentPaint.setTextSize(mTextSize);
        this.mTextNormalStateColor = normalColor;
        this.mTextPressStateColor = pressColor;
        // The global colours only apply to keys whose own text colour is 0, as customTextColor
        // shows.
        this.mUpdateTextSizeFlag = true;
        batchInvalidate();
    }

    /**
     * 功   能：键盘按钮回调。当键盘控件点击时，将点击事件回调给外部使用者。
     */
    public CustomKeyboardView setKeyboardActionListener(
            SafeKeyboardActionListener keyboardActionListener) {
        // A null listener turns off key callbacks, and needHandleLongPress then ignores long
        // presses.
        this.mKeyboardActionListener = keyboardActionListener;
        return this;
    }

    /*************************
     * Description：用于设置点击按钮时提词器
     */
    public CustomKeyboardView setKeyboardPreview(IKeyItemPreview iKeyItemPreview) {
        // A null preview turns previews off, since refreshPreview and notifyOnReleaseKey check for
        // it.
        this.mPreview = iKeyItemPreview;
        return this;
    }

    /**
     * A height of 0 or less for a state turns the shadow layer off for that state.
     */
    public void setLayerStyle(float layerNormalHeight, float layerPressHeight, int layerColor) {
        // Layer heights are stored without any range check, unlike the drawable threshold.
        this.mLayerNormalStateHeight = layerNormalHeight;
        this.mLayerPressStateHeight = layerPressHeight;
        this.mLayerColor = layerColor;
        mLayerPaint.setColor(mLayerColor);
        batchInvalidate();
    }

    /*************************
     * Description：定义键盘布局格式。
     */
    public CustomKeyboardView setRows(List<KeyboardLayoutRow> rows) {
        // rows must not be null; row order sets the flat key order that setKeyData must follow.
        L.info("setRows, size = " + rows.size() + ", this = " + this.hashCode());
        for (KeyboardLayoutRow row : rows) {
            L.info("setRows, row column = " + row.getColumnCount() + ", this = " + this.hashCode());
        }
        // Rows are copied into mRows and then the caller's list is emptied, so the caller should
        // not expect it to keep its contents.
        mRows.clear();
        // 将行数据添加到 mRows。
        if (!rows.isEmpty()) {
            mRows.addAll(rows);
        }
        // 清空传入的列表，后续使用 mRows。
        rows.clear();
        // 获取当前键盘有多少行，布局的行数
        mRowCount = getRowCount();
        // 重新生成按钮绘制区域
        relayoutKeyItem();
        // The repaint lets onDraw swap in the new rectangles once prepareKeyItemRect has filled
        // the staging list; with a zero-size view that waits for onSizeChanged.
        batchInvalidate();
        return this;
    }

    /**
     * 按钮点击事件Listener
     */
    public interface SafeKeyboardActionListener {

        /*************************
         * Description：进行外部操作。
         */
        void onKey(int keyCode, MagicText magicText);
    }

    /**
     * Tells KeyRectF.setDrawableBounds how to place a drawable: key content uses CENTER and key
     * backgrounds use FILL.
     */
    public interface DrawableFillType {

        int CENTER = 1;
        int FILL = 2;
    }

}
