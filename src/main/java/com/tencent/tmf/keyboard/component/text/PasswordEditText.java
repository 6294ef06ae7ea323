/*
 * Draws a PIN-style password field as a row of equal boxes, showing each entered character as
 * centred plain text or as a dot, and blocks the system keyboard so that input comes from a custom
 * keyboard raised through an InputHandler. Attributes read at construction set the sizes, colours
 * and box count. Whenever the size, count or width changes, box rectangles are built into a
 * staging list, and the next onDraw moves them into the drawn list under a lock and installs a
 * matching length filter. onTextChanged tracks the focused box, trims overlong text and fires the
 * completion callback whenever the text length equals the box count.
 */
package com.tencent.tmf.keyboard.component.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.component.model.KeyRectF;
import com.tencent.tmf.keyboard.utils.KeyboardHelper;
import com.tencent.tmf.keyboard.utils.PaintHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码输入框：屏蔽系统键盘，通过{@link InputHandler}拉起自定义键盘；
 * 支持最大输入长度限制、明文或圆点显示切换、文本框自适应布局以及输入完成回调。
 */
public class PasswordEditText extends EditText {

    /**
     * Upper bound for setMaxTextLength when borders are off; a larger count throws.
     */
    private static final int MAX_TEXT_LENGTH = 25;                          //文本框的最大输入字数;
    /**
     * Tighter upper bound used when borders are drawn, checked by setMaxTextLength against the
     * current mDrawBorder value.
     */
    private static final int MAX_BORDER_TEXT_LENGTH = 15;      //有边框时，文本框的最大输入字数;
    /**
     * Box count used when the textLength attribute is absent or the attribute array cannot be
     * obtained.
     */
    private static final int DEFAULT_TEXT_LENGTH = 6;

    /**
     * Receives showKeyboard requests from the internal click and first-focus listeners; while
     * null, taps raise no keyboard.
     */
    private InputHandler mInputHandler = null;

    private Paint mPlainTextPaint, mHiddenTextPaint;                   //两种模式下文本的画笔;
    private float mDotRadius;                                       //隐文状态下圆点的半径;
    private int mTextSize;                                          //明文状态下每一个数字的大小;
    private int mTextLength;                                        //文本框的长度;
    /**
     * Box count that the drawn rectangles were built for; stays -1 until the first onDraw sync and
     * is used to clamp how many characters or dots are drawn.
     */
    private int mDrawTextLength = -1;                                       //文本框的最大长度（draw时保持与mTextLength的值一致）;
    /**
     * Starts at -1, which setTextWidth treats as auto width; after an auto layout it holds the
     * computed pixel width.
     */
    private int mTextWidth = -1;                                   //文本框的宽度;
    private int mTextGap;                                           //文本框之间的间隔;
    private int mTextColor, mDotColor;                                   //明文文本的颜色和圆点的颜色;
    /**
     * Volatile because setShowPlainText and setHidePlainText may run on another thread and only
     * post a redraw, while onDraw reads the flag on the UI thread.
     */
    private volatile boolean mHidePlainText = false;                        //控制是否显示明文或隐藏;

    /**
     * Content area inside the padding; boxes are laid out from its left edge and onDraw clips to
     * it.
     */
    protected final RectF mViewRect = new RectF();
    private boolean mDrawBorder;
    private Paint mBorderPaint, mBorderFillPaint, mFocusBorderPaint, mFocusBorderFillPaint;
    /**
     * Index of the box drawn as focused; ranges from 0 to mTextLength, where mTextLength means
     * every box is filled.
     */
    private int mInputtedPosition = 0;
    private float mBorderWidth, mBorderCorner;
    private int mBorderColor, mFocusBorderColor;
    private int mBorderFillColor, mFocusBorderFillColor;


    /**
     * Starts true so that the first onDraw copies the staged rectangles; set true again every time
     * genTextRect stages a new set.
     */
    private boolean mNeedSynTextRectData = true;
    private boolean mAutoWidth = false;
    /**
     * Makes only the first focus gain raise the keyboard; after that, only clicks raise it.
     */
    private boolean isFirstInit = true;
    /**
     * Character count source for drawing; onDraw sync sets its limit to the box count.
     */
    private final MagicTextRecorder mTextRecorder = new MagicTextRecorder();

    /**
     * Rectangles actually drawn; only onDraw writes it, by copying from mTempRect.
     */
    private final List<KeyRectF> mTextRect = new ArrayList<>();
    /**
     * Scratch rectangle reused while generating boxes; each box is stored as a clone, so entries
     * in the list never share this instance.
     */
    private final KeyRectF mTempRectF = new KeyRectF();
    /**
     * Staging list filled by genTextRect and drained by synDataFromTemp, both inside synchronized
     * blocks on this list.
     */
    private final List<KeyRectF> mTempRect = new ArrayList<>();

    private InputCompleteCallback mInputCompleteCallback = null;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        // Resolves the platform editTextStyle attribute id by name so that the view keeps
        // EditText's default styling.
        this(context, attrs, Resources.getSystem().getIdentifier("editTextStyle", "attr", "android"));
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initAttr must run first, because initPaint copies the widths, colours and sizes it reads
        // into the paints, and configEditText installs listeners that only use the result.
        initAttr(context, attrs);
        initPaint();
        configEditText();
    }

    /**
     * 配置EditText外观
     */
    private void configEditText() {
        // Input is expected only from the custom keyboard, so the system IME is suppressed up
        // front.
        KeyboardHelper.hideSystemKeyboard(this);//隐藏系统键盘

        setCursorVisible(false);//隐藏游标
        setLongClickable(false);//禁用长按功能
        if (Build.VERSION.SDK_INT >= 23) {
            // onCreateActionMode returning false keeps the insertion action mode from starting, so
            // no paste handle menu appears.
            setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });//禁用文本选择功能
        }
        // Calls super because this class overrides setOnFocusChangeListener as a no-op; outside
        // code therefore cannot replace this listener.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isFirstInit && hasFocus) {
                    isFirstInit = false;
                    // The keyboard swap is posted so that it runs after the current focus change
                    // has been handled; hideKeyboard runs first, then the custom keyboard is
                    // requested.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardHelper.hideKeyboard(PasswordEditText.this);
                            if (mInputHandler != null) {
                                mInputHandler.showKeyboard();
                            }
                        }
                    });
                }
            }
        });//为外层屏蔽原OnFocusChangeListener监听
        // Every click, not only the first, asks the handler for the custom keyboard; super is used
        // because the public setter ignores its argument.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputHandler != null) {
                    mInputHandler.showKeyboard();
                }
            }
        });//为外层屏蔽原OnClickListener监听

        if (Build.VERSION.SDK_INT >= 26) {
            this.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);//禁用自动填充
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Border and focus stroke paints share mBorderWidth; fill paints carry only a colour, so a
        // border draws as a fill followed by a stroke.
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mBorderFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderFillPaint.setAntiAlias(true);
        mBorderFillPaint.setStyle(Paint.Style.FILL);
        mBorderFillPaint.setColor(mBorderFillColor);

        mFocusBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFocusBorderPaint.setStrokeWidth(mBorderWidth);
        mFocusBorderPaint.setColor(mFocusBorderColor);
        mFocusBorderPaint.setAntiAlias(true);
        mFocusBorderPaint.setStyle(Paint.Style.STROKE);

        mFocusBorderFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFocusBorderFillPaint.setAntiAlias(true);
        mFocusBorderFillPaint.setStyle(Paint.Style.FILL);
        mFocusBorderFillPaint.setColor(mFocusBorderFillColor);

        mPlainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPlainTextPaint.setAntiAlias(true);
        mPlainTextPaint.setTextSize(mTextSize);
        mPlainTextPaint.setColor(mTextColor);

        mHiddenTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHiddenTextPaint.setAntiAlias(true);
        // The stroke width is set, but with FILL style the dots drawn by drawHiddenText are solid
        // circles of mDotRadius.
        mHiddenTextPaint.setStrokeWidth(2f);
        mHiddenTextPaint.setStyle(Paint.Style.FILL);
        mHiddenTextPaint.setColor(mDotColor);
    }

    /**
     * Reads the styled attributes; tw starts from mTextWidth (-1), so a missing array leaves auto
     * width and six boxes.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        int tw = mTextWidth;                          //文本的宽度;
        int length = DEFAULT_TEXT_LENGTH;                                   //文本的长度;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);

        if (ta != null) {
            try {
                length = ta.getInt(R.styleable.PasswordEditText_textLength, DEFAULT_TEXT_LENGTH);
                mDrawBorder = ta.getBoolean(R.styleable.PasswordEditText_drawBorder, mDrawBorder);
                mBorderWidth = ta.getDimension(R.styleable.PasswordEditText_border_width, getResources().getDimension(R.dimen.default_border_width));
                mBorderCorner = ta.getDimension(R.styleable.PasswordEditText_borderCorner, getResources().getDimension(R.dimen.default_border_corner));
                mBorderColor = ta.getColor(R.styleable.PasswordEditText_borderColor, getResources().getColor(R.color.default_border_color));
                mBorderFillColor = ta.getColor(R.styleable.PasswordEditText_borderFillColor, getResources().getColor(R.color.default_border_fill_color));
                mFocusBorderColor = ta.getColor(R.styleable.PasswordEditText_focusBorderColor, getResources().getColor(R.color.default_focus_border_color));
                mFocusBorderFillColor = ta.getColor(R.styleable.PasswordEditText_focusBorderFillColor, getResources().getColor(R.color.default_focus_border_fill_color));
                // textWidth is read with getInt, so it is a raw pixel count rather than a
                // dimension; the -1 default selects auto width.
                tw = ta.getInt(R.styleable.PasswordEditText_textWidth, -1);
                mTextGap = ta.getDimensionPixelSize(R.styleable.PasswordEditText_textGap, getResources().getDimensionPixelSize(R.dimen.default_text_gap));
                mTextColor = ta.getColor(R.styleable.PasswordEditText_normalStateTextColor, getResources().getColor(R.color.default_text_color));
                // Defaults to true here, so a view with no hidePlainText attribute shows dots even
                // though the field starts false.
                mHidePlainText = ta.getBoolean(R.styleable.PasswordEditText_hidePlainText, true);
                mTextSize = ta.getDimensionPixelSize(R.styleable.PasswordEditText_text_size, getResources().getDimensionPixelOffset(R.dimen.default_text_size));
                mDotRadius = ta.getDimension(R.styleable.PasswordEditText_dotRadius, getResources().getDimension(R.dimen.default_dot_radius));
                mDotColor = ta.getColor(R.styleable.PasswordEditText_dotColor, getResources().getColor(R.color.default_dot_normal_state_color));
            } finally {
                ta.recycle();
            }
        }

        // Runs after mDrawBorder is read, because the allowed maximum depends on it; an
        // out-of-range textLength attribute throws from the constructor.
        setMaxTextLength(length);
        // flag true only records the width and auto mode, because the view has no size yet;
        // onSizeChanged builds the boxes later.
        setTextWidth(tw, true);
    }

    /**
     * 检查View的尺寸是否发生变化
     */
    protected boolean ensureViewRect(int w, int h) {
        // Returns false only when the stored rect already measures w by h; otherwise it stores the
        // padding-inset area and reports a change.
        if (mViewRect.width() == w && mViewRect.height() == h) return false;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = w - getPaddingRight();
        int bottom = h - getPaddingBottom();
        mViewRect.set(left, top, right, bottom);
        return true; //true代表尺寸已改变
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing to redo when the content rect is unchanged, so the boxes and sync flag are left
        // alone.
        boolean flag = ensureViewRect(w, h);
        if (!flag) return;

        // A textWidth of -1 or 0 set auto width; the width it computed is not a fixed one.
        if (!mAutoWidth) {
            //如果是固定宽度
            validateTextWidth();
        } else {
            //如果宽度为自适应
            fixedTextWidth();
        }

        // Rebuilds the staged boxes for the new width; the flag makes the next onDraw adopt them.
        genTextRect();
        setSynTextRectDataFlag(true);
    }

    /**
     * 按View宽度、文本框间隔和文本框个数平均计算文本框的宽度
     */
    private void fixedTextWidth() {
        // Splits the content width evenly after subtracting the gaps; the int cast applies before
        // the division, so the result is floored, e.g. width 601, six boxes, gap 12 gives (int)541
        // / 6 = 90.
        float width = mViewRect.width();
        mTextWidth = (int) (width - (mTextLength - 1) * mTextGap) / mTextLength;
    }

    /**
     * 验证文本框的宽度是否合法
     */
    private void validateTextWidth() {
        // Rejects widths below -1; the auto values -1 and 0 never reach here, because
        // onSizeChanged routes them to fixedTextWidth.
        if (mTextWidth < -1) {
            throw new IllegalArgumentException("The total given value of textWidth should be bigger than 0!");
        }
        float width = mViewRect.width();
        // Fails when the even share is smaller than the requested width, e.g. width 600, six
        // boxes, gap 12 gives a share of 90, so textWidth 100 throws.
        if ((width - (mTextLength - 1) * mTextGap) / mTextLength < mTextWidth) {
            throw new IllegalArgumentException("The total given value of textWidth is bigger than the width of the screen!");
        }
        // Measures "*" with the paint of the current mode and requires it to fit inside one box;
        // the error message names dot radius or text size to match that mode.
        float starWidth = mHidePlainText ? PaintHelper.getTextWidth(mHiddenTextPaint, "*") : PaintHelper.getTextWidth(mPlainTextPaint, "*");
        if (starWidth > mTextWidth) {
            if (mHidePlainText) {
                throw new IllegalArgumentException("The given value of dot radius is too big!");
            } else {
                throw new IllegalArgumentException("The  given value of textSize is too big!");
            }
        }
    }

    /**
     * 生成文本框
     */
    private void genTextRect() {
        final KeyRectF rectF = mTempRectF;
        final RectF rect = mViewRect;
        float top = rect.top;
        float bottom = rect.bottom;
        // The lock pairs with synDataFromTemp, so onDraw never copies a half-built list.
        synchronized (mTempRect) {
            mTempRect.clear();
            for (int i = 0; i < mTextLength; i++) {
                rectF.setEmpty();
                // Each box steps by width plus gap, e.g. left 10, width 90, gap 12 puts box 2 at
                // 214 to 304.
                final float start = rect.left + (mTextWidth + mTextGap) * i; //获取文本框左边
                rectF.set(start, top, start + mTextWidth, bottom);//设置文本框矩形区域
                mTempRect.add((KeyRectF) rectF.clone());
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Empty or null text counts as length 0, which resets focus to the first box.
        int newLen = TextUtils.isEmpty(text) ? 0 : text.length();

        boolean invalidate = false;
        boolean isComplete = false;

        //1. mInputtedPosition
        if (newLen == 0) {
            mInputtedPosition = 0;
            invalidate = true;
        } else if (newLen > mTextLength) {
            mInputtedPosition = mTextLength - 1;
            setText(text.subSequence(0, mTextLength));
            requestFocus();
            setSelection(mTextLength);
            isComplete = true;
        } else {
            // Focus moves to the next empty box; after the last character it equals mTextLength,
            // which drawRectFocused maps back to the last box.
            mInputtedPosition = newLen;
            invalidate = true;
        }

        //2. invalidate
        if (invalidate) {
            invalidate();
        }
        //输入完成时回调通知接收者
        if (!isComplete && !TextUtils.isEmpty(text) && text.toString().length() == mTextLength && mInputCompleteCallback != null) {
            mInputCompleteCallback.onComplete(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping to the padding-inset rect keeps borders and text out of the padding.
        canvas.clipRect(mViewRect);//在canvas上设置裁剪区域

        //将临时生成的文本框数据同步至mTextRect
        if (mNeedSynTextRectData) {
            // The drawn list is emptied before the copy; otherwise stale boxes from an older
            // layout would remain.
            mTextRect.clear();
            synDataFromTemp();

            setSynTextRectDataFlag(false);
        }

        //绘制外边框
        if (mDrawBorder) {
            //绘制每个输入单元的外边框
            drawRectBorder(canvas);

            //绘制当前输入单元的外边框
            drawRectFocused(canvas);
        }

        //文本框之间无间隔时绘制整体的圆角边框
        if (needDrawRootViewRadius()) {
            canvas.drawRoundRect(mViewRect, mBorderCorner, mBorderCorner, mBorderFillPaint);
            canvas.drawRoundRect(mViewRect, mBorderCorner, mBorderCorner, mBorderPaint);
        }

        if (!mHidePlainText) {
            drawPlainText(canvas);
        } else {
            drawHiddenText(canvas);
        }
    }

    private void drawRectBorder(Canvas canvas) {
        if (mTextRect.isEmpty()) return;

        // With no gap the boxes touch, so each box gets only a divider on its left edge instead of
        // a full border, and the first box skips it because the outer rounded rect supplies that
        // edge.
        final boolean drawLine = needDrawRootViewRadius();
        //绘制每个输入单元的外边框
        for (int i = 0, size = mTextRect.size(); i < size; i++) {
            // Skipped here so that the focused box is not drawn twice; when mInputtedPosition
            // equals the box count, no box is skipped.
            if (i == mInputtedPosition) {
                //当前输入单元由drawRectFocused绘制
                continue;
            }
            KeyRectF rectF = mTextRect.get(i);
            if (drawLine) {
                drawLineAndFill(canvas, rectF, mBorderPaint, mBorderFillPaint, i != 0, false);
            } else {
                drawBorder(canvas, rectF, mBorderPaint, mBorderFillPaint);
            }
        }
    }

    private void drawRectFocused(Canvas canvas) {
        if (mTextRect.isEmpty()) return;

        // Clamps a past-the-end position, e.g. six boxes fully filled gives position 6, so box 5
        // is highlighted.
        final int pos = mInputtedPosition >= mTextRect.size() ? mDrawTextLength - 1 : mInputtedPosition;
        final KeyRectF rectF = mTextRect.get(pos);
        if (needDrawRootViewRadius()) {
            // In the touching-box layout the focused box is filled with the normal fill paint and
            // gets its left divider; the focus paints are used only for separated boxes.
            drawLineAndFill(canvas, rectF, mBorderPaint, mBorderFillPaint, pos != 0, true);
        } else {
            drawBorder(canvas, rectF, mFocusBorderPaint, mFocusBorderFillPaint);
        }
    }

    /**
     * Borders on with a zero or negative gap means the boxes form one strip with a single rounded
     * outline.
     */
    private boolean needDrawRootViewRadius() {
        return mDrawBorder && mTextGap <= 0;
    }

    private void drawLineAndFill(Canvas canvas, KeyRectF rect, Paint linePaint, Paint fillPaint, boolean needDrawLeft, boolean needFill) {
        if (needFill) {
            canvas.drawRect(rect, fillPaint);
        }

        if (needDrawLeft) {//绘制边线
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, linePaint);
        }
    }

    private void drawBorder(Canvas canvas, KeyRectF rect, Paint paint, Paint fillPaint) {
        if (rect == null) {
            return;
        }
        // A positive corner gives rounded boxes; zero gives square ones. Fill is drawn before
        // stroke so that the stroke stays visible.
        if (mBorderCorner > 0) {
            canvas.drawRoundRect(rect, mBorderCorner, mBorderCorner, fillPaint);
            canvas.drawRoundRect(rect, mBorderCorner, mBorderCorner, paint);
        } else {
            canvas.drawRect(rect, fillPaint);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * 绘制圆点，每个已输入字符对应文本框中心一个圆点
     */
    private void drawHiddenText(Canvas canvas) {
        // The dot count comes from the recorder, not from getText, and is clamped to the drawn box
        // count so that it never indexes past mTextRect.
        int len = getInputtedTextLength();
        if (len <= 0) return;
        len = len > mDrawTextLength ? mDrawTextLength : len;
        for (int i = 0; i < len; i++) {
            KeyRectF r = mTextRect.get(i);
            canvas.drawCircle(r.centerX(), r.centerY(), mDotRadius, mHiddenTextPaint);
        }
    }

    private int getInputtedTextLength() {
        return mTextRecorder.length();
    }

    /**
     * 绘制明文，对应字符在对应的文本框中间
     */
    private void drawPlainText(Canvas canvas) {
        // Characters come from the editable text while the count comes from the recorder, clamped
        // to the drawn box count.
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        char[] chars = getText().toString().toCharArray();
        int len = getInputtedTextLength();
        len = len > mDrawTextLength ? mDrawTextLength : len;
        for (int i = 0; i < len; i++) {
            KeyRectF rectF = mTextRect.get(i);
            String s = String.valueOf(chars[i]);
            float tw = PaintHelper.getTextWidth(mPlainTextPaint, s);

            // Centres horizontally by the measured glyph width; the vertical baseline comes from
            // PaintHelper for the box.
            canvas.drawText(s, rectF.left + (rectF.width() - tw) / 2, PaintHelper.getBaseLineY(mPlainTextPaint, rectF), mPlainTextPaint);
        }
    }

    private void synDataFromTemp() {
        synchronized (mTempRect) {
            // Records the box count these rectangles belong to, so that the draw loops clamp to
            // what is actually in mTextRect.
            mDrawTextLength = mTextLength;

            mTextRect.addAll(mTempRect);
            mTempRect.clear();
        }
        // A length filter and the recorder limit are installed at sync time, so both follow the
        // box count that was last drawn.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength)});
        mTextRecorder.setLimitCount(mTextLength);
    }

    /**
     * 手动控制展示是否需要同步文本框rect的列表数据至mTextRect参数集
     */
    private void setSynTextRectDataFlag(boolean flag) {
        mNeedSynTextRectData = flag;
    }

    @Override
    public final Editable getText() {
        return super.getText();
    }

    @Override
    public final Editable getEditableText() {
        return super.getEditableText();
    }

    /**
     * Ignores the listener so that the internal click listener that raises the custom keyboard
     * stays in place.
     */
    @Deprecated
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    /**
     * Ignores the listener, so outside touch handling cannot be attached.
     */
    @Deprecated
    @Override
    public void setOnTouchListener(OnTouchListener l) {
    }

    /**
     * Ignores the listener so that the internal first-focus handler stays in place.
     */
    @Deprecated
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
    }

    @Override
    public final void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    /**
     * 获取文本内容记录器，记录器与EditText是绑定关系
     */
    public MagicTextRecorder getTextRecorder() {
        return mTextRecorder;
    }

    /**
     * Returning null installs no movement method, so no arrow-key or cursor movement is handled.
     */
    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return null;
    }

    /**
     * 动态设置文本框的最大输入长度;
     *
     * @param length 文本框实际输入长度;
     */
    public void setMaxTextLength(int length) {
        // The bound depends on the border state at call time; calling setShowBorder later does not
        // recheck the current length.
        if (mDrawBorder) {
            if (length > MAX_BORDER_TEXT_LENGTH) {
                throw new IllegalArgumentException("The max length of border text should be less than 15!");
            }

            setMaxTextLengthAndRefresh(length);
        } else {
            if (length > MAX_TEXT_LENGTH) {
                throw new IllegalArgumentException("The max length of text should be less than 25!");
            }

            setMaxTextLengthAndRefresh(length);
        }
    }

    private void setMaxTextLengthAndRefresh(int length) {
        // An unchanged length skips the relayout but still posts a redraw.
        boolean neeRefresh = mTextLength != length;
        if (neeRefresh) {
            mTextLength = length;
            // Recomputes an even-split width for the new count even when a fixed width was set,
            // then stages new boxes for the next draw.
            fixedTextWidth();
            genTextRect();
            setSynTextRectDataFlag(true);
        }
        postInvalidate();
    }

    /**
     * 设置明文模式;
     */
    public void setShowPlainText() {
        // Only an actual mode change posts a redraw; repeated calls do nothing.
        if (mHidePlainText) {
            mHidePlainText = false;
            postInvalidate();
        }
    }

    /**
     * 设置暗文模式;
     */
    public void setHidePlainText() {
        if (!mHidePlainText) {
            mHidePlainText = true;
            postInvalidate();
        }
    }

    /**
     * 设置是否显示文本框边框
     */
    public void setShowBorder(boolean flag) {
        // Only a real change redraws; box geometry is not rebuilt, because borders do not affect
        // layout.
        boolean oldFlag = mDrawBorder;
        mDrawBorder = flag;
        if (oldFlag != mDrawBorder) {
            postInvalidate();
        }
    }


    /**
     * 配置边框样式：
     * @param bWidth 边框宽度
     * @param borderCorners 边框圆角
     */
    public void configBorderLayout(float bWidth, float borderCorners) {
        // Any negative value drops the whole call, so neither width nor corner changes.
        if(borderCorners < 0 || bWidth < 0){
            return;
        }
        boolean flag = false;
        if(mBorderCorner != borderCorners) {
            mBorderCorner = borderCorners;
            flag = true;
        }

        // Both stroke paints share this width, so normal and focused borders stay the same
        // thickness.
        if (mBorderWidth != bWidth) {
            mBorderWidth = bWidth;
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mFocusBorderPaint.setStrokeWidth(mBorderWidth);

            flag = true;
        }

        // Without borders the new values are stored but not shown until borders are turned on.
        if (flag && mDrawBorder) {
            postInvalidate();
        }
    }

    /**
     * 配置边框样式：
     * @param bColor 边框颜色
     * @param bFillColor 边框填充颜色
     * @param focusBColor 焦点边框颜色
     * @param focusBFillColor 焦点边框填充颜色
     */
    public void configBorderStyle(int bColor, int bFillColor, int focusBColor, int focusBFillColor) {
        // Each paint is updated only when its colour differs; one redraw covers any number of
        // changes, and only when borders are drawn.
        boolean flag = false;

        if (mBorderColor != bColor) {
            mBorderColor = bColor;
            mBorderPaint.setColor(mBorderColor);
            flag = true;
        }

        if (mBorderFillColor != bFillColor) {
            mBorderFillColor = bFillColor;
            mBorderFillPaint.setColor(mBorderFillColor);
            flag = true;
        }

        if (mFocusBorderColor != focusBColor) {
            mFocusBorderColor = focusBColor;
            mFocusBorderPaint.setColor(mFocusBorderColor);
            flag = true;
        }

        if (mFocusBorderFillColor != focusBFillColor) {
            mFocusBorderFillColor = focusBFillColor;
            mFocusBorderFillPaint.setColor(mFocusBorderFillColor);
            flag = true;
        }

        if (flag && mDrawBorder) {
            postInvalidate();
        }
    }

    /**
     * 配置点样式：
     * @param r 点大小
     */
    public void configDotStyle(float r) {
        // Zero or negative radii are ignored; the radius is read at draw time, so no paint needs
        // updating.
        if(r <= 0){
            return;
        }
        boolean flag = false;
        if (mDotRadius != r) {
            mDotRadius = r;
            flag = true;
        }

        // Redraws only in dot mode, the only place the radius is used.
        if (flag && mHidePlainText) {
            postInvalidate();
        }
    }

    /**
     * 配置文本样式：
     * @param size 文本大小
     * @param sColor 文本画笔颜色
     */
    public void configPlainTextStyle(int size, int sColor) {
        // Calls with a non-positive size, or a colour PaintHelper rejects, are dropped whole; box
        // width is not revalidated against a larger text size.
        if(size <= 0 || !PaintHelper.isValidColorVal(sColor)){
            return;
        }
        boolean flag = false;
        if(size != mTextSize) {
            mTextSize = size;
            mPlainTextPaint.setTextSize(mTextSize);
            flag = true;
        }

        if (sColor != mTextColor) {
            mTextColor = sColor;
            mPlainTextPaint.setColor(mTextColor);
            flag = true;
        }

        // Redraws only in plain mode, since the dot mode does not use this paint.
        if (flag && !mHidePlainText) {
            postInvalidate();
        }
    }

    /**
     * 配置文本样式：文本与点的颜色
     *
     * @param cTextColor 默认文本输入时的颜色
     */
    public void configTextColor(int cTextColor) {
        // One colour drives both plain text and dots; the dot paint gets mTextColor, which already
        // equals cTextColor at that point.
        boolean flag = false;

        if (mTextColor != cTextColor) {
            mTextColor = cTextColor;
            mPlainTextPaint.setColor(mTextColor);
            flag = true;
        }

        if (mDotColor != cTextColor) {
            mDotColor = cTextColor;
            mHiddenTextPaint.setColor(mTextColor);
            flag = true;
        }

        if (flag) {
            postInvalidate();
        }
    }

    /**
     * 配置布局：文本框之间的距离和文本框的宽度
     *
     * @param textWidth 文本框的宽度
     * @param textGap 文本框之间的距离
     */
    public void configTextLayout(int textWidth, int textGap) {
        // The gap is stored first so that validation and box generation inside setTextWidth use
        // the new gap.
        mTextGap = textGap;
        setTextWidth(textWidth, false);
    }

    /**
     * 设置{@link com.tencent.tmf.keyboard.component.text.PasswordEditText#mTextWidth}的值并刷新绘制
     */
    public void setTextWidth(int textWidth) {
        // Public path with flag false, so the boxes are rebuilt and redrawn at once.
        setTextWidth(textWidth, false);
    }

    /**
     * flag true comes only from initAttr, before layout, and skips box generation and redraw.
     */
    private void setTextWidth(int textWidth, boolean flag) {
        // Stores the requested value as is; for auto mode it is replaced by the computed width
        // below.
        if (mTextWidth != textWidth) {
            mTextWidth = textWidth;
        }

        // -1 and 0 ask for auto width, replaced by fixedTextWidth; any other width is fixed.
        mAutoWidth = mTextWidth == -1 || mTextWidth == 0;

        if (mAutoWidth) {
            if (!flag) {
                // Auto width is recomputed from the current view width and gap, then staged and
                // redrawn.
                fixedTextWidth();
                genTextRect();
                setSynTextRectDataFlag(true);
                postInvalidate();
            }
        } else {
            // Before layout the view has no width to check against; onSizeChanged checks then.
            if (!mViewRect.isEmpty()) {
                // Can throw IllegalArgumentException when the fixed width or glyph size does not
                // fit the current layout.
                validateTextWidth();
            }
            if (!flag) {
                //重新生成文本框，确保重新渲染View：文字和圆点也按文本框绘制
                genTextRect();
                setSynTextRectDataFlag(true);
                postInvalidate();
            }
        }
    }

    /**
     * 设置自适应宽度
     */
    public void setAutoLayout() {
        // -1 switches to auto mode; the width is recomputed and the boxes are rebuilt immediately.
        setTextWidth(-1, false);
    }

    /**
     * 设置输入完成回调接口，输入长度达到文本框长度时调用{@link InputCompleteCallback#onComplete(String)};
     */
    public void setInputCompleteCallback(InputCompleteCallback callback) {
        // Replaces any earlier callback; null turns completion notification off.
        mInputCompleteCallback = callback;
    }

    public void setInputListener(InputHandler inputHandler){
        // The handler is read when a click or the first focus event happens, so it can be set
        // after construction.
        mInputHandler = inputHandler;
    }

    /**
     * 输入完成的回调接口;
     */
    public interface InputCompleteCallback {
        /**
         * EditText输入完毕(输入长度与文本框长度相等)后的回调接口;
         *
         * @param s 返回实际输入的字符串;
         */
        void onComplete(String s);
    }

    /**
     * Implemented by the host to bring up its custom keyboard; it is called on every click and on
     * the first focus gain.
     */
    public interface InputHandler {
        void showKeyboard();
    }
}
