package com.mpaas.ocr.biz.api;

public final class R {

    public static final class attr{


        public final static int lefticon = com.mpaas.ocr.R.attr.lefticon;

        public final static int lefttext = com.mpaas.ocr.R.attr.lefttext;

        public final static int lefttextsize = com.mpaas.ocr.R.attr.lefttextsize;

        public final static int lefttextcolor = com.mpaas.ocr.R.attr.lefttextcolor;

        public final static int righticon = com.mpaas.ocr.R.attr.righticon;
    /**
     * 扫描边缘的颜色
     */
    public final static int detectEdgeColor = com.mpaas.ocr.R.attr.detectEdgeColor;

    /**
     * 扫描边线的宽度
     */
    public final static int detectEdgeWidth = com.mpaas.ocr.R.attr.detectEdgeWidth;

    /**
     * 拐角的颜色
     */
    public final static int detectCornerColor = com.mpaas.ocr.R.attr.detectCornerColor;

    /**
     * 拐角的长度，也是扫描中的横线的长度
     */
    public final static int detectCornerLength = com.mpaas.ocr.R.attr.detectCornerLength;

    /**
     * 拐角的高度，也是扫描中的横线的高度
     */
    public final static int detectCornerHeight = com.mpaas.ocr.R.attr.detectCornerHeight;
    /**
     * 扫描框距离顶部的距离
     */
    public final static int detectAreaMarginTop = com.mpaas.ocr.R.attr.detectAreaMarginTop;
    /**
     * 扫描框的宽度占屏幕的比例
     */
    public final static int detectAreaWidthPercent = com.mpaas.ocr.R.attr.detectAreaWidthPercent;
    /**
     * 扫描框的宽高比
     */
    public final static int detectAreaHeightWidthRatio = com.mpaas.ocr.R.attr.detectAreaHeightWidthRatio;
    /**
     * 蒙版的背景色
     */
    public final static int maskBackgroundColor = com.mpaas.ocr.R.attr.maskBackgroundColor;
    }
    public static final class styleable{

        /**扫描控件:扫描控制属性，和具体尺寸无关*/
        public static final int[] CaptureMaskView = com.mpaas.ocr.R.styleable.CaptureMaskView;
        public static final int CaptureMaskView_maskBackgroundColor = com.mpaas.ocr.R.styleable.CaptureMaskView_maskBackgroundColor;
        /**
         * @see attr#detectEdgeColor
         */
        public static final int CaptureMaskView_detectEdgeColor = com.mpaas.ocr.R.styleable.CaptureMaskView_detectEdgeColor;

        /**
         * @see attr#detectEdgeWidth
         */
        public static final int CaptureMaskView_detectEdgeWidth = com.mpaas.ocr.R.styleable.CaptureMaskView_detectEdgeWidth;

        /**
         * @see attr#detectCornerColor
         */
        public static final int CaptureMaskView_detectCornerColor = com.mpaas.ocr.R.styleable.CaptureMaskView_detectCornerColor;

        /**
         * @see attr#detectCornerLength
         */
        public static final int CaptureMaskView_detectCornerLength = com.mpaas.ocr.R.styleable.CaptureMaskView_detectCornerLength;

        /**
         * @see attr#detectCornerHeight
         */
        public static final int CaptureMaskView_detectCornerHeight = com.mpaas.ocr.R.styleable.CaptureMaskView_detectCornerHeight;

        /**
         * @see attr#detectAreaMarginTop
         */
        public static final int CaptureMaskView_detectAreaMarginTop = com.mpaas.ocr.R.styleable.CaptureMaskView_detectAreaMarginTop;
        /**
         * @see attr#detectAreaWidthPercent
         */
        public static final int CaptureMaskView_detectAreaWidthPercent = com.mpaas.ocr.R.styleable.CaptureMaskView_detectAreaWidthPercent;
        /**
         * @see attr#detectAreaHeightWidthRatio
         */
        public static final int CaptureMaskView_detectAreaHeightWidthRatio = com.mpaas.ocr.R.styleable.CaptureMaskView_detectAreaHeightWidthRatio;
        public static final int[] CommonTitleBar = com.mpaas.ocr.R.styleable.CommonTitleBar;
        public static final int CommonTitleBar_lefticon = com.mpaas.ocr.R.styleable.CommonTitleBar_lefticon;
        public static final int CommonTitleBar_lefttext = com.mpaas.ocr.R.styleable.CommonTitleBar_lefttext;
        public static final int CommonTitleBar_lefttextsize = com.mpaas.ocr.R.styleable.CommonTitleBar_lefttextsize;
        public static final int CommonTitleBar_lefttextcolor = com.mpaas.ocr.R.styleable.CommonTitleBar_lefttextcolor;
        public static final int CommonTitleBar_righticon = com.mpaas.ocr.R.styleable.CommonTitleBar_righticon;
    }
    public static final class layout{
        public static final int activity_detect = com.mpaas.ocr.R.layout.activity_detect;
        public static final int activity_detect_maskarea = com.mpaas.ocr.R.layout.activity_detect_maskarea;
        public static final int common_iconview = com.mpaas.ocr.R.layout.common_iconview;
        public static final int common_titlebar = com.mpaas.ocr.R.layout.common_titlebar;
    }
    public final static class id{

        public final static int cameraContainer = com.mpaas.ocr.R.id.cameraContainer;

        public final static int capture_mask = com.mpaas.ocr.R.id.capture_mask;

        public final static int result = com.mpaas.ocr.R.id.result;
        public final static int img1 = com.mpaas.ocr.R.id.img1;
        public final static int img2 = com.mpaas.ocr.R.id.img2;
        public final static int txt = com.mpaas.ocr.R.id.txt;
        public static final int left_icon = com.mpaas.ocr.R.id.left_icon;
        public static final int left_text = com.mpaas.ocr.R.id.left_text;
        public static final int right_icon = com.mpaas.ocr.R.id.right_icon;
        public static final int title = com.mpaas.ocr.R.id.title;
        public static final int icon = com.mpaas.ocr.R.id.icon;
        public static final int title_ly = com.mpaas.ocr.R.id.title_ly;
        public static final int root_view = com.mpaas.ocr.R.id.root_view;
        public static final int tv_rect_tip = com.mpaas.ocr.R.id.tv_rect_tip;
        public static final int white_bottom = com.mpaas.ocr.R.id.white_bottom;

    }
    public static final class drawable{
        public static final int ic_flash_on = com.mpaas.ocr.R.drawable.ic_flash_on;
        public static final int ic_flash_off = com.mpaas.ocr.R.drawable.ic_flash_off;
        public static final int ic_close = com.mpaas.ocr.R.drawable.ic_close;
        public static final int ic_back_normal = com.mpaas.ocr.R.drawable.ic_back_normal;
        public static final int ic_back_pressed = com.mpaas.ocr.R.drawable.ic_back_pressed;
        public static final int selector_btn_back = com.mpaas.ocr.R.drawable.selector_btn_back;
    }
    public static final class dimen{
        public static final int AU_AMOUNT_CLEAR_ICON_SIZE = com.mpaas.ocr.R.dimen.AU_AMOUNT_CLEAR_ICON_SIZE;
        public static final int AU_AMOUNT_INPUT_EDIT_HEIGHT = com.mpaas.ocr.R.dimen.AU_AMOUNT_INPUT_EDIT_HEIGHT;
        public static final int AU_AMOUNT_UNIT_TEXT_SIZE = com.mpaas.ocr.R.dimen.AU_AMOUNT_UNIT_TEXT_SIZE;
        public static final int AU_CORNER1 = com.mpaas.ocr.R.dimen.AU_CORNER1;
        public static final int AU_CORNER2 = com.mpaas.ocr.R.dimen.AU_CORNER2;
        public static final int AU_CORNER3 = com.mpaas.ocr.R.dimen.AU_CORNER3;
        public static final int AU_CURSOR_WIDTH = com.mpaas.ocr.R.dimen.AU_CURSOR_WIDTH;
        public static final int AU_DEFAULT_RADIUS = com.mpaas.ocr.R.dimen.AU_DEFAULT_RADIUS;
        public static final int AU_DIVIDER_SPACE1 = com.mpaas.ocr.R.dimen.AU_DIVIDER_SPACE1;
        public static final int AU_DIVIDER_SPACE2 = com.mpaas.ocr.R.dimen.AU_DIVIDER_SPACE2;
        public static final int AU_DIVIDER_SPACE3 = com.mpaas.ocr.R.dimen.AU_DIVIDER_SPACE3;
        public static final int AU_DIVIDER_SPACE4 = com.mpaas.ocr.R.dimen.AU_DIVIDER_SPACE4;
        public static final int AU_HEIGHT1 = com.mpaas.ocr.R.dimen.AU_HEIGHT1;
        public static final int AU_HEIGHT10 = com.mpaas.ocr.R.dimen.AU_HEIGHT10;
        public static final int AU_HEIGHT2 = com.mpaas.ocr.R.dimen.AU_HEIGHT2;
        public static final int AU_HEIGHT3 = com.mpaas.ocr.R.dimen.AU_HEIGHT3;
        public static final int AU_HEIGHT4 = com.mpaas.ocr.R.dimen.AU_HEIGHT4;
        public static final int AU_HEIGHT5 = com.mpaas.ocr.R.dimen.AU_HEIGHT5;
        public static final int AU_HEIGHT6 = com.mpaas.ocr.R.dimen.AU_HEIGHT6;
        public static final int AU_HEIGHT7 = com.mpaas.ocr.R.dimen.AU_HEIGHT7;
        public static final int AU_HEIGHT8 = com.mpaas.ocr.R.dimen.AU_HEIGHT8;
        public static final int AU_HEIGHT9 = com.mpaas.ocr.R.dimen.AU_HEIGHT9;
        public static final int AU_HOTSPACE1 = com.mpaas.ocr.R.dimen.AU_HOTSPACE1;
        public static final int AU_HOTSPACE2 = com.mpaas.ocr.R.dimen.AU_HOTSPACE2;
        public static final int AU_HOTSPACE3 = com.mpaas.ocr.R.dimen.AU_HOTSPACE3;
        public static final int AU_ICONSIZE1 = com.mpaas.ocr.R.dimen.AU_ICONSIZE1;
        public static final int AU_ICONSIZE2 = com.mpaas.ocr.R.dimen.AU_ICONSIZE2;
        public static final int AU_ICONSIZE3 = com.mpaas.ocr.R.dimen.AU_ICONSIZE3;
        public static final int AU_ICONSIZE4 = com.mpaas.ocr.R.dimen.AU_ICONSIZE4;
        public static final int AU_ICONSIZE5 = com.mpaas.ocr.R.dimen.AU_ICONSIZE5;
        public static final int AU_ICONSIZE6 = com.mpaas.ocr.R.dimen.AU_ICONSIZE6;
        public static final int AU_ICONSIZE7 = com.mpaas.ocr.R.dimen.AU_ICONSIZE7;
        public static final int AU_ICONSIZE8 = com.mpaas.ocr.R.dimen.AU_ICONSIZE8;
        public static final int AU_ICONSIZE9 = com.mpaas.ocr.R.dimen.AU_ICONSIZE9;
        public static final int AU_INPUT_MIN_HEIGHT = com.mpaas.ocr.R.dimen.AU_INPUT_MIN_HEIGHT;
        public static final int AU_MARGIN_ARROW_RIGHT = com.mpaas.ocr.R.dimen.AU_MARGIN_ARROW_RIGHT;
        public static final int AU_MARGIN_UNIVERSAL = com.mpaas.ocr.R.dimen.AU_MARGIN_UNIVERSAL;
        public static final int AU_SPACE1 = com.mpaas.ocr.R.dimen.AU_SPACE1;
        public static final int AU_SPACE10 = com.mpaas.ocr.R.dimen.AU_SPACE10;
        public static final int AU_SPACE11 = com.mpaas.ocr.R.dimen.AU_SPACE11;
        public static final int AU_SPACE12 = com.mpaas.ocr.R.dimen.AU_SPACE12;
        public static final int AU_SPACE13 = com.mpaas.ocr.R.dimen.AU_SPACE13;
        public static final int AU_SPACE14 = com.mpaas.ocr.R.dimen.AU_SPACE14;
        public static final int AU_SPACE15 = com.mpaas.ocr.R.dimen.AU_SPACE15;
        public static final int AU_SPACE16 = com.mpaas.ocr.R.dimen.AU_SPACE16;
        public static final int AU_SPACE17 = com.mpaas.ocr.R.dimen.AU_SPACE17;
        public static final int AU_SPACE18 = com.mpaas.ocr.R.dimen.AU_SPACE18;
        public static final int AU_SPACE19 = com.mpaas.ocr.R.dimen.AU_SPACE19;
        public static final int AU_SPACE2 = com.mpaas.ocr.R.dimen.AU_SPACE2;
        public static final int AU_SPACE20 = com.mpaas.ocr.R.dimen.AU_SPACE20;
        public static final int AU_SPACE3 = com.mpaas.ocr.R.dimen.AU_SPACE3;
        public static final int AU_SPACE4 = com.mpaas.ocr.R.dimen.AU_SPACE4;
        public static final int AU_SPACE5 = com.mpaas.ocr.R.dimen.AU_SPACE5;
        public static final int AU_SPACE6 = com.mpaas.ocr.R.dimen.AU_SPACE6;
        public static final int AU_SPACE7 = com.mpaas.ocr.R.dimen.AU_SPACE7;
        public static final int AU_SPACE8 = com.mpaas.ocr.R.dimen.AU_SPACE8;
        public static final int AU_SPACE9 = com.mpaas.ocr.R.dimen.AU_SPACE9;
        public static final int AU_TEXTSIZE1 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE1;
        public static final int AU_TEXTSIZE2 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE2;
        public static final int AU_TEXTSIZE3 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE3;
        public static final int AU_TEXTSIZE4 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE4;
        public static final int AU_TEXTSIZE5 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE5;
        public static final int AU_TEXTSIZE6 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE6;
        public static final int AU_TEXTSIZE7 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE7;
        public static final int AU_TEXTSIZE8 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE8;
        public static final int AU_TEXTSIZE9 = com.mpaas.ocr.R.dimen.AU_TEXTSIZE9;
        public static final int amount_space_size_1 = com.mpaas.ocr.R.dimen.amount_space_size_1;
        public static final int amount_space_size_2 = com.mpaas.ocr.R.dimen.amount_space_size_2;
        public static final int amount_space_size_3 = com.mpaas.ocr.R.dimen.amount_space_size_3;
        public static final int amount_space_size_4 = com.mpaas.ocr.R.dimen.amount_space_size_4;
        public static final int assistant_text_size = com.mpaas.ocr.R.dimen.assistant_text_size;
        public static final int back_icon_size = com.mpaas.ocr.R.dimen.back_icon_size;
        public static final int border_arrow_height = com.mpaas.ocr.R.dimen.border_arrow_height;
        public static final int border_arrow_width = com.mpaas.ocr.R.dimen.border_arrow_width;
        public static final int common_dimen_118dp = com.mpaas.ocr.R.dimen.common_dimen_118dp;
        public static final int common_dimen_4px = com.mpaas.ocr.R.dimen.common_dimen_4px;
        public static final int coupons_assist_text_height = com.mpaas.ocr.R.dimen.coupons_assist_text_height;
        public static final int coupons_assist_text_size = com.mpaas.ocr.R.dimen.coupons_assist_text_size;
        public static final int coupons_card_height = com.mpaas.ocr.R.dimen.coupons_card_height;
        public static final int dialog_min_height = com.mpaas.ocr.R.dimen.dialog_min_height;
        public static final int dialog_padding_top = com.mpaas.ocr.R.dimen.dialog_padding_top;
        public static final int filer_15 = com.mpaas.ocr.R.dimen.filer_15;
        public static final int flag_left_margin = com.mpaas.ocr.R.dimen.flag_left_margin;
        public static final int flag_top_margin = com.mpaas.ocr.R.dimen.flag_top_margin;
        public static final int flow_step_line_width = com.mpaas.ocr.R.dimen.flow_step_line_width;
        public static final int flow_step_view_lengthen_margin_top = com.mpaas.ocr.R.dimen.flow_step_view_lengthen_margin_top;
        public static final int flow_step_view_normal_margin_top = com.mpaas.ocr.R.dimen.flow_step_view_normal_margin_top;
        public static final int image_dialog_img_width = com.mpaas.ocr.R.dimen.image_dialog_img_width;
        public static final int list_dialog_max_height = com.mpaas.ocr.R.dimen.list_dialog_max_height;
        public static final int menu_margin_vertical = com.mpaas.ocr.R.dimen.menu_margin_vertical;
        public static final int menu_min_width = com.mpaas.ocr.R.dimen.menu_min_width;
        public static final int net_error_icon_size = com.mpaas.ocr.R.dimen.net_error_icon_size;
        public static final int notice_max_button_width = com.mpaas.ocr.R.dimen.notice_max_button_width;
        public static final int notice_size = com.mpaas.ocr.R.dimen.notice_size;
        public static final int operation_divider_margin_top = com.mpaas.ocr.R.dimen.operation_divider_margin_top;
        public static final int operation_title_margin_top = com.mpaas.ocr.R.dimen.operation_title_margin_top;
        public static final int qr_code_bg_corner = com.mpaas.ocr.R.dimen.qr_code_bg_corner;
        public static final int qr_code_bg_padding = com.mpaas.ocr.R.dimen.qr_code_bg_padding;
        public static final int qr_code_bg_padding_bottom = com.mpaas.ocr.R.dimen.qr_code_bg_padding_bottom;
        public static final int search_bar_hint_icon_space = com.mpaas.ocr.R.dimen.search_bar_hint_icon_space;
        public static final int search_inputbox_line_margin = com.mpaas.ocr.R.dimen.search_inputbox_line_margin;
        public static final int switch_tab_line_height = com.mpaas.ocr.R.dimen.switch_tab_line_height;
        public static final int titlebar_icon_special_size = com.mpaas.ocr.R.dimen.titlebar_icon_special_size;
        public static final int titlebar_segment_width = com.mpaas.ocr.R.dimen.titlebar_segment_width;
        public static final int toast_min_width = com.mpaas.ocr.R.dimen.toast_min_width;
    }

    public static final class string{
        public static final int scan_card = com.mpaas.ocr.R.string.scan_card;
        public static final int capture_rect_tip = com.mpaas.ocr.R.string.capture_rect_tip;
        public static final int tips_unable_to_flush = com.mpaas.ocr.R.string.tips_unable_to_flush;
        public static final int scan_id_card_front = com.mpaas.ocr.R.string.scan_id_card_front;
        public static final int scan_id_card_back = com.mpaas.ocr.R.string.scan_id_card_back;
        public static final int loadingview_loadingText = com.mpaas.ocr.R.string.loadingview_loadingText;
    }

    public static final class color {
        public static final int AU_COLOR16 = com.mpaas.ocr.R.color.AU_COLOR16;
        public static final int AU_COLOR6 = com.mpaas.ocr.R.color.AU_COLOR6;
        public static final int AU_COLOR_BUTTON_PRESS = com.mpaas.ocr.R.color.AU_COLOR_BUTTON_PRESS;
        public static final int AU_COLOR_SUB_CONTENT = com.mpaas.ocr.R.color.AU_COLOR_SUB_CONTENT;
        public static final int captureBlue = com.mpaas.ocr.R.color.captureBlue;
        public static final int colorLandscapeBarBg = com.mpaas.ocr.R.color.colorLandscapeBarBg;
        public static final int colorPortraitBarBg = com.mpaas.ocr.R.color.colorPortraitBarBg;
        public static final int colorRecordCancel = com.mpaas.ocr.R.color.colorRecordCancel;
        public static final int colorRecordNormal = com.mpaas.ocr.R.color.colorRecordNormal;
        public static final int colorRed = com.mpaas.ocr.R.color.colorRed;
        public static final int colorWhite = com.mpaas.ocr.R.color.colorWhite;
        public static final int default_cover_color = com.mpaas.ocr.R.color.default_cover_color;
        public static final int default_drawable_color = com.mpaas.ocr.R.color.default_drawable_color;
        public static final int effect_package_bg = com.mpaas.ocr.R.color.effect_package_bg;
        public static final int et_hint_color = com.mpaas.ocr.R.color.et_hint_color;
        public static final int feed_content_user_name_color = com.mpaas.ocr.R.color.feed_content_user_name_color;
        public static final int feed_message_left_text_delete = com.mpaas.ocr.R.color.feed_message_left_text_delete;
        public static final int feed_message_left_text_normal = com.mpaas.ocr.R.color.feed_message_left_text_normal;
        public static final int feed_option_seprator = com.mpaas.ocr.R.color.feed_option_seprator;
        public static final int filter_et_bg = com.mpaas.ocr.R.color.filter_et_bg;
        public static final int filter_genericbtn_color = com.mpaas.ocr.R.color.filter_genericbtn_color;
        public static final int filter_selected_color = com.mpaas.ocr.R.color.filter_selected_color;
        public static final int filter_unselected_color = com.mpaas.ocr.R.color.filter_unselected_color;
        public static final int home_feed_name_link_pressed = com.mpaas.ocr.R.color.home_feed_name_link_pressed;
        public static final int home_feed_text_pressed = com.mpaas.ocr.R.color.home_feed_text_pressed;
        public static final int home_header_seprator_line = com.mpaas.ocr.R.color.home_header_seprator_line;
        public static final int item_update_bg_normal = com.mpaas.ocr.R.color.item_update_bg_normal;
        public static final int item_update_bg_pressed = com.mpaas.ocr.R.color.item_update_bg_pressed;
        public static final int life_emotion_line_color = com.mpaas.ocr.R.color.life_emotion_line_color;
        public static final int life_item_text_color = com.mpaas.ocr.R.color.life_item_text_color;
        public static final int life_item_unknown_back_color = com.mpaas.ocr.R.color.life_item_unknown_back_color;
        public static final int life_item_unknown_text_color = com.mpaas.ocr.R.color.life_item_unknown_text_color;
        public static final int list_background = com.mpaas.ocr.R.color.list_background;
        public static final int list_divider = com.mpaas.ocr.R.color.list_divider;
        public static final int list_footer_normal = com.mpaas.ocr.R.color.list_footer_normal;
        public static final int list_footer_pressed = com.mpaas.ocr.R.color.list_footer_pressed;
        public static final int list_selected = com.mpaas.ocr.R.color.list_selected;
        public static final int live_entrance_bg = com.mpaas.ocr.R.color.live_entrance_bg;
        public static final int option_menu_normal = com.mpaas.ocr.R.color.option_menu_normal;
        public static final int option_menu_pressed = com.mpaas.ocr.R.color.option_menu_pressed;
        public static final int option_str_color = com.mpaas.ocr.R.color.option_str_color;
        public static final int option_str_pressed_color = com.mpaas.ocr.R.color.option_str_pressed_color;
        public static final int personal_text_type_bg_color = com.mpaas.ocr.R.color.personal_text_type_bg_color;
        public static final int press_cover_color = com.mpaas.ocr.R.color.press_cover_color;
        public static final int press_personal_text_type_bg_color = com.mpaas.ocr.R.color.press_personal_text_type_bg_color;
        public static final int record_btn_inside = com.mpaas.ocr.R.color.record_btn_inside;
        public static final int record_console_bg = com.mpaas.ocr.R.color.record_console_bg;
        public static final int send_to_activity_name = com.mpaas.ocr.R.color.send_to_activity_name;
        public static final int send_to_activity_permissions_tip = com.mpaas.ocr.R.color.send_to_activity_permissions_tip;
        public static final int send_to_activity_tip = com.mpaas.ocr.R.color.send_to_activity_tip;
        public static final int send_to_bg = com.mpaas.ocr.R.color.send_to_bg;
        public static final int seprator_line = com.mpaas.ocr.R.color.seprator_line;
        public static final int social_searchTextColor = com.mpaas.ocr.R.color.social_searchTextColor;
        public static final int social_searchTextColorHT = com.mpaas.ocr.R.color.social_searchTextColorHT;
        public static final int social_search_Blue = com.mpaas.ocr.R.color.social_search_Blue;
        public static final int social_search_BlueHT = com.mpaas.ocr.R.color.social_search_BlueHT;
        public static final int textBlack = com.mpaas.ocr.R.color.textBlack;
        public static final int textBlack_username_shadow = com.mpaas.ocr.R.color.textBlack_username_shadow;
        public static final int textColorRed = com.mpaas.ocr.R.color.textColorRed;
        public static final int text_color_grey = com.mpaas.ocr.R.color.text_color_grey;
        public static final int text_color_red = com.mpaas.ocr.R.color.text_color_red;
        public static final int title_resource_alpha = com.mpaas.ocr.R.color.title_resource_alpha;
        public static final int tl_edit_line_color = com.mpaas.ocr.R.color.tl_edit_line_color;
        public static final int tl_home_background = com.mpaas.ocr.R.color.tl_home_background;
        public static final int tl_homeline_edit_color = com.mpaas.ocr.R.color.tl_homeline_edit_color;
        public static final int tl_life_personal_bg = com.mpaas.ocr.R.color.tl_life_personal_bg;
        public static final int tl_life_personal_list_pull_bg = com.mpaas.ocr.R.color.tl_life_personal_list_pull_bg;
        public static final int tl_reply_bg = com.mpaas.ocr.R.color.tl_reply_bg;
    }


}
