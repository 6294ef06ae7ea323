/*
 * Carries web page UI options as a Bundle of fixed keys. Each Builder setter writes one key into a
 * Bundle that the Builder creates on first use. build() wraps that same Bundle in a UISettings
 * whose field cannot be reassigned, and getData exposes it to whoever applies the settings.
 * getDefault fills in a full set of values from app resources and needs the hybrid context to be
 * initialised.
 */
package com.tencent.tmf.hybrid;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tmf.hybrid.internal.context.HybridContext;
import com.tencent.tmf.hybrid.internal.log.TmfLogger;

public class UISettings {

    /**
     * This is the Builder's own Bundle, not a copy, so setter calls on the Builder after build()
     * also change this object's data. It is null when build() ran before any setter.
     */
    private final Bundle data;

    /**
     * Settings never set are absent from the Bundle. Setting a key twice keeps the last value,
     * because each setter is a plain Bundle put.
     */
    public static class Builder {

        private Bundle data;

        /**
         * Creates the Bundle lazily, so a Builder with no settings keeps a null Bundle.
         */
        private Bundle ensureBundle() {
            if (data == null) {
                data = new Bundle();
            }
            return data;
        }

        public UISettings build() {
            return new UISettings(this);
        }

        /**
         * Adds an extra key only when the value is non-null and the key is non-empty, and stores
         * only Integer, String and Boolean values, each by its type. Any other type is logged and
         * dropped, but by then the Bundle has already been created, so moreParams("k", 5L) leaves
         * an empty Bundle instead of null.
         */
        public Builder moreParams(String key, Object value) {
            if (value != null && !TextUtils.isEmpty(key)) {
                Bundle bundle = ensureBundle();
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    // Unsupported values are only logged, so callers get no error.
                    TmfLogger.log("unSupport type " + value);
                }
            }
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // 全屏设置
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 设置是否全屏
         *
         * @param fullScreen
         * @return
         */
        public Builder fullScreen(boolean fullScreen) {
            // Each setter writes one fixed key and returns the same Builder, so calls chain and
            // the order among different keys does not matter.
            ensureBundle().putBoolean("full_screen", fullScreen);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // DIVIDER
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 设置 divider
         *
         * @param show
         * @return
         */
        public Builder showDivider(boolean show) {
            ensureBundle().putBoolean("show_divider", show);
            return this;
        }

        /**
         * Colour values are plain ints stored unchanged; getDefault supplies them from app colour
         * resources.
         */
        public Builder dividerColor(int color) {
            ensureBundle().putInt("divider_color", color);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // 返回&&关闭*按钮
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 是否显示返回按钮
         *
         * @param show
         * @return
         */
        public Builder showBackBtn(boolean show) {
            ensureBundle().putBoolean("show_back_btn", show);
            return this;
        }

        /**
         * 设置返回按钮图片
         *
         * @param resId
         * @return
         */
        public Builder setBackBtnIcon(int resId) {
            // Stores the resource id as an int; nothing here checks that it refers to a real
            // resource.
            ensureBundle().putInt("back_img_res", resId);
            return this;
        }

        /**
         * 是否显示关闭按钮
         *
         * @param show
         * @return
         */
        public Builder showCloseBtn(boolean show) {
            ensureBundle().putBoolean("show_close_btn", show);
            return this;
        }


        /**
         * 设置关闭按钮图片
         *
         * @param resId
         * @return
         */
        public Builder closeBtnIcon(int resId) {
            ensureBundle().putInt("close_btn_img_res", resId);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // 主标题
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 是否展示 main title
         *
         * @param show
         * @return
         */
        public Builder showMainTitle(boolean show) {
            // Visibility and text of the main title are separate keys, so a title text can be set
            // while the title stays hidden, as getDefault does.
            ensureBundle().putBoolean("show_main_title", show);
            return this;
        }

        /**
         * 设置main title 的内容
         *
         * @param mainTitleText
         * @return
         */
        public Builder mainTitleText(String mainTitleText) {
            // A null title is stored as a null String under the key, which differs from never
            // calling this setter: the key is then present.
            ensureBundle().putString("main_title_text", mainTitleText);
            return this;
        }

        /**
         * 设置main title color
         *
         * @param color
         * @return
         */
        public Builder mainTitleTextColor(int color) {
            ensureBundle().putInt("main_title_color", color);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // sub 标题
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 是否显示 sub title
         *
         * @param show
         * @return
         */
        public Builder showSubTitle(boolean show) {
            // As with the main title, sub title visibility, text and colour are stored under
            // separate keys.
            ensureBundle().putBoolean("show_sub_title", show);
            return this;
        }

        /**
         * 设置sub title 的内容
         *
         * @param subTitleText
         * @return
         */
        public Builder subTitleText(String subTitleText) {
            ensureBundle().putString("sub_title_text", subTitleText);
            return this;
        }

        /**
         * 设置sub title color
         *
         * @param color
         * @return
         */
        public Builder subTitleTextColor(int color) {
            ensureBundle().putInt("sub_title_color", color);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // option menu
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 是否显示 option menu
         *
         * @param show
         * @return
         */
        public Builder showOptionMenu(boolean show) {
            ensureBundle().putBoolean("show_option_menu", show);
            return this;
        }

        /**
         * 设置 option menu 数据
         *
         * @param optionMenuName
         * @return
         */
        public Builder setOptionMenu(String optionMenuName) {
            // Stores the menu data string as given; getDefault passes an empty string.
            ensureBundle().putString("menu_data", optionMenuName);
            return this;
        }

        /**
         * 设置第一个菜单按钮图标
         *
         * @param resID
         * @return
         */
        public Builder optionMenuIcon0(int resID) {
            // Each menu icon slot has its own key, so setting one leaves the other unset.
            ensureBundle().putInt("option_menu_icon_0", resID);
            return this;
        }

        /**
         * 设置第二个菜单按钮图标
         *
         * @param resID
         * @return
         */
        public Builder optionMenuIcon1(int resID) {
            ensureBundle().putInt("option_menu_icon_1", resID);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // progress 设置
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 设置是否显示进度条
         *
         * @param show
         * @return
         */
        public Builder showProgress(boolean show) {
            ensureBundle().putBoolean("show_progress", show);
            return this;
        }

        /**
         * 设置自定义进度条颜色
         *
         * @param color
         * @return
         */
        public Builder progressColor(int color) {
            ensureBundle().putInt("progress_color", color);
            return this;
        }


        ///////////////////////////////////////////////////////////////////////////
        // title 设置
        ///////////////////////////////////////////////////////////////////////////
        /**
         * 设置TitleBar背景颜色
         * @param color
         * @return
         */
        public Builder setTitleViewBackGroundColor(int color){
            ensureBundle().putInt("title_bg_color", color);
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // 通用属性
        ///////////////////////////////////////////////////////////////////////////
        public Bundle getData() {
            // Returns the live Bundle, or null when no setter has run.
            return data;
        }
    }


    private UISettings(Builder builder) {
        data = builder.getData();
    }


    /**
     * May return null for settings built from an empty Builder.
     */
    public Bundle getData() {
        return data;
    }


    /**
     * Every call builds a fresh Builder and resolves colours and strings through
     * HybridContext.get(). It must therefore run after the hybrid context is set up; otherwise the
     * first resource lookup is made on a null context and throws. The result hides the divider,
     * the main and sub titles, the option menu and the progress bar. It shows the back and close
     * buttons and turns on full screen, with text and colour values set even for the hidden
     * titles.
     */
    public static UISettings getDefault() {
        return new Builder()
                .showDivider(false)
                .dividerColor(HybridContext.get().getResources().getColor(R.color.color_default_white))

                .showBackBtn(true)
                .setBackBtnIcon(R.mipmap.h5_default_back)

                .showCloseBtn(true)
                .closeBtnIcon(R.mipmap.h5_close_bold)
                .setOptionMenu("")

                .showMainTitle(false)
                .mainTitleText(HybridContext.get().getString(R.string.main_title_default_text))
                .mainTitleTextColor(HybridContext.get().getResources().getColor(R.color.color_default_white))

                .showSubTitle(false)
                .subTitleText(HybridContext.get().getString(R.string.sub_title_default_text))
                .subTitleTextColor(HybridContext.get().getResources().getColor(R.color.color_default_white_60))

                .setTitleViewBackGroundColor(HybridContext.get().getResources().getColor(R.color.color_default_tmf))

                .fullScreen(true)
                .showOptionMenu(false)

                .showProgress(false)
                .progressColor(HybridContext.get().getResources().getColor(R.color.colorAccent))
                .build();
    }
}
