package com.tencent.tmf.keyboard;

public final class R {
    private R() {}
    
    public static final class anim {
        private anim() {}

        public static final int popup_dismiss_anim = 0x7f020050;
        public static final int popup_show_anim = 0x7f020051;
    }
    
    public static final class attr {
        private attr() {}

        public static final int borderColor = 0x7f010063;
        public static final int borderCorner = 0x7f010064;
        public static final int borderFillColor = 0x7f010065;
        public static final int border_width = 0x7f010068;
        public static final int contentKeyNormalColor = 0x7f0100ee;
        public static final int contentKeyNormalDrawable = 0x7f0100ef;
        public static final int contentKeyPressColor = 0x7f0100f0;
        public static final int contentKeyPressDrawable = 0x7f0100f1;
        public static final int dotColor = 0x7f010131;
        public static final int dotRadius = 0x7f010132;
        public static final int drawBorder = 0x7f010136;
        public static final int drawableResizeThreshold = 0x7f01013b;
        public static final int enterKeyNormalColor = 0x7f010156;
        public static final int enterKeyNormalDrawable = 0x7f010157;
        public static final int enterKeyPressColor = 0x7f010158;
        public static final int enterKeyPressDrawable = 0x7f010159;
        public static final int fnKeyNormalColor = 0x7f010193;
        public static final int fnKeyNormalDrawable = 0x7f010194;
        public static final int fnKeyPressColor = 0x7f010195;
        public static final int fnKeyPressDrawable = 0x7f010196;
        public static final int focusBorderColor = 0x7f010197;
        public static final int focusBorderFillColor = 0x7f010198;
        public static final int focusStateTextColor = 0x7f010199;
        public static final int hidePlainText = 0x7f0101ba;
        public static final int hideRadiusSide = 0x7f0101bb;
        public static final int horizontalGap = 0x7f0101c2;
        public static final int layerColor = 0x7f01020b;
        public static final int layerNormalStateElevation = 0x7f01020c;
        public static final int layerPressStateElevation = 0x7f01020d;
        public static final int normalStateTextColor = 0x7f0102af;
        public static final int textGap = 0x7f0103b0;
        public static final int textLength = 0x7f0103b3;
        public static final int textWidth = 0x7f0103b6;
        public static final int text_size = 0x7f0103b7;
        public static final int verticalGap = 0x7f0103fa;
    }
    
    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f06004e;
        public static final int colorPrimary = 0x7f060053;
        public static final int colorPrimaryDark = 0x7f060055;
        public static final int default_border_color = 0x7f06006d;
        public static final int default_border_fill_color = 0x7f06006e;
        public static final int default_content_key_normal_color = 0x7f06006f;
        public static final int default_content_key_press_color = 0x7f060070;
        public static final int default_dot_normal_state_color = 0x7f060071;
        public static final int default_enter_key_normal_color = 0x7f060072;
        public static final int default_enter_key_normal_from_color = 0x7f060073;
        public static final int default_enter_key_normal_state_text_color = 0x7f060074;
        public static final int default_enter_key_normal_to_color = 0x7f060075;
        public static final int default_enter_key_press_color = 0x7f060076;
        public static final int default_enter_key_press_from_color = 0x7f060077;
        public static final int default_enter_key_press_state_text_color = 0x7f060078;
        public static final int default_enter_key_press_to_color = 0x7f060079;
        public static final int default_fn_key_normal_color = 0x7f06007a;
        public static final int default_fn_key_press_color = 0x7f06007b;
        public static final int default_focus_border_color = 0x7f06007c;
        public static final int default_focus_border_fill_color = 0x7f06007d;
        public static final int default_key_layer_color = 0x7f06007e;
        public static final int default_key_normal_state_text_color = 0x7f06007f;
        public static final int default_key_press_state_text_color = 0x7f060080;
        public static final int default_keyboard_view_background = 0x7f060081;
        public static final int default_text_color = 0x7f060082;
        public static final int transparent = 0x7f060192;
        public static final int white = 0x7f06019a;
    }
    
    public static final class dimen {
        private dimen() {}

        public static final int default_border_corner = 0x7f070063;
        public static final int default_border_width = 0x7f070064;
        public static final int default_dot_radius = 0x7f070066;
        public static final int default_enter_key_text_size = 0x7f070067;
        public static final int default_fn_key_text_size = 0x7f070068;
        public static final int default_key_normal_layer_elevation = 0x7f070069;
        public static final int default_key_press_layer_elevation = 0x7f07006a;
        public static final int default_key_text_size = 0x7f07006b;
        public static final int default_keyboard_horizontal_key_gap = 0x7f07006c;
        public static final int default_keyboard_vertical_Key_gap = 0x7f07006d;
        public static final int default_letter_keyboard_horizontal_key_extra_gap = 0x7f07006e;
        public static final int default_letter_keyboard_horizontal_key_gap = 0x7f07006f;
        public static final int default_letter_keyboard_padding_bottom = 0x7f070070;
        public static final int default_letter_keyboard_padding_left_right = 0x7f070071;
        public static final int default_letter_keyboard_vertical_Key_gap = 0x7f070072;
        public static final int default_number_keyboard_horizontal_key_extra_gap = 0x7f070073;
        public static final int default_number_keyboard_horizontal_key_gap = 0x7f070074;
        public static final int default_number_keyboard_padding_bottom = 0x7f070075;
        public static final int default_number_keyboard_padding_left_right = 0x7f070076;
        public static final int default_number_keyboard_vertical_Key_gap = 0x7f070077;
        public static final int default_symbol_keyboard_horizontal_key_extra_gap = 0x7f070078;
        public static final int default_symbol_keyboard_horizontal_key_gap = 0x7f070079;
        public static final int default_symbol_keyboard_padding_bottom = 0x7f07007a;
        public static final int default_symbol_keyboard_padding_left_right = 0x7f07007b;
        public static final int default_symbol_keyboard_vertical_Key_gap = 0x7f07007c;
        public static final int default_text_gap = 0x7f07007d;
        public static final int default_text_size = 0x7f07007e;
        public static final int logo_hide_key_right_margin = 0x7f0700cc;
        public static final int logo_icon_left_margin = 0x7f0700cd;
        public static final int logo_panel_height = 0x7f0700ce;
        public static final int logo_text_left_margin = 0x7f0700cf;
        public static final int logo_text_size = 0x7f0700d0;
        public static final int tmf_key_view_height = 0x7f0701f0;
        public static final int tmf_keyboard_panel_height = 0x7f0701f1;
    }
    
    public static final class drawable {
        private drawable() {}

        public static final int brand_icon = 0x7f08006f;
        public static final int btn_collapse = 0x7f080074;
        public static final int enter_key_normal = 0x7f0800ed;
        public static final int enter_key_press = 0x7f0800ee;
        public static final int img_norkey_pressed_bak = 0x7f080114;
        public static final int key_del_normal = 0x7f08011b;
        public static final int key_del_pressed = 0x7f08011c;
        public static final int key_preview_bg = 0x7f08011d;
        public static final int key_shift_normal = 0x7f08011e;
        public static final int key_shift_pressed = 0x7f08011f;
    }
    
    public static final class id {
        private id() {}

        public static final int bottom = 0x7f09009b;
        public static final int brand_icon = 0x7f09009f;
        public static final int brand_panel = 0x7f0900a0;
        public static final int brand_title = 0x7f0900a1;
        public static final int hide_icon = 0x7f0901cf;
        public static final int keyboard_panel = 0x7f090205;
        public static final int left = 0x7f09020d;
        public static final int letter_keyboard = 0x7f090210;
        public static final int none = 0x7f090285;
        public static final int number_keyboard = 0x7f09028c;
        public static final int right = 0x7f0902e4;
        public static final int symbol_keyboard = 0x7f09036c;
        public static final int top = 0x7f0903b6;
    }
    
    public static final class layout {
        private layout() {}

        public static final int default_key_preview_layout = 0x7f0c0085;
        public static final int letter_keyboard_layout = 0x7f0c00da;
        public static final int number_keyboard_layout = 0x7f0c011c;
        public static final int symbol_keyboard_layout = 0x7f0c0127;
        public static final int tmf_keyboard_layout = 0x7f0c0136;
        public static final int tmf_keyboard_top_panel_layout = 0x7f0c0137;
    }
    
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0e000b;
    }
    
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f11001b;
        public static final int brand_title = 0x7f11002b;
        public static final int default_backspace_key_display_text = 0x7f110195;
        public static final int default_enter_key_display_text = 0x7f110197;
        public static final int default_fn_key_switch_to_letter_keyboard_display_text = 0x7f110198;
        public static final int default_fn_key_switch_to_number_keyboard_display_text = 0x7f110199;
        public static final int default_fn_key_switch_to_symbols_keyboard_display_text = 0x7f11019a;
        public static final int default_fn_key_switch_to_symbols_keyboard_display_text_short = 0x7f11019b;
    }
    
    public static final class style {
        private style() {}

        public static final int popup_anim_style = 0x7f1202f7;
    }
    
    public static final class styleable {
        private styleable() {}

        public static final int CustomKeyboardView_borderColor = 0;
        public static final int CustomKeyboardView_borderCorner = 1;
        public static final int CustomKeyboardView_border_width = 2;
        public static final int CustomKeyboardView_contentKeyNormalColor = 3;
        public static final int CustomKeyboardView_contentKeyNormalDrawable = 4;
        public static final int CustomKeyboardView_contentKeyPressColor = 5;
        public static final int CustomKeyboardView_contentKeyPressDrawable = 6;
        public static final int CustomKeyboardView_drawableResizeThreshold = 7;
        public static final int CustomKeyboardView_enterKeyNormalColor = 8;
        public static final int CustomKeyboardView_enterKeyNormalDrawable = 9;
        public static final int CustomKeyboardView_enterKeyPressColor = 10;
        public static final int CustomKeyboardView_enterKeyPressDrawable = 11;
        public static final int CustomKeyboardView_fnKeyNormalColor = 12;
        public static final int CustomKeyboardView_fnKeyNormalDrawable = 13;
        public static final int CustomKeyboardView_fnKeyPressColor = 14;
        public static final int CustomKeyboardView_fnKeyPressDrawable = 15;
        public static final int CustomKeyboardView_focusBorderColor = 16;
        public static final int CustomKeyboardView_focusStateTextColor = 17;
        public static final int CustomKeyboardView_hideRadiusSide = 18;
        public static final int CustomKeyboardView_horizontalGap = 19;
        public static final int CustomKeyboardView_layerColor = 20;
        public static final int CustomKeyboardView_layerNormalStateElevation = 21;
        public static final int CustomKeyboardView_layerPressStateElevation = 22;
        public static final int CustomKeyboardView_normalStateTextColor = 23;
        public static final int CustomKeyboardView_text_size = 24;
        public static final int CustomKeyboardView_verticalGap = 25;
        public static final int[] CustomKeyboardView = {
            0x7f010063, 0x7f010064, 0x7f010068, 0x7f0100ee,
            0x7f0100ef, 0x7f0100f0, 0x7f0100f1, 0x7f01013b,
            0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159,
            0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196,
            0x7f010197, 0x7f010199, 0x7f0101bb, 0x7f0101c2,
            0x7f01020b, 0x7f01020c, 0x7f01020d, 0x7f0102af,
            0x7f0103b7, 0x7f0103fa
        };
        public static final int PasswordEditText_borderColor = 0;
        public static final int PasswordEditText_borderCorner = 1;
        public static final int PasswordEditText_borderFillColor = 2;
        public static final int PasswordEditText_border_width = 3;
        public static final int PasswordEditText_dotColor = 4;
        public static final int PasswordEditText_dotRadius = 5;
        public static final int PasswordEditText_drawBorder = 6;
        public static final int PasswordEditText_focusBorderColor = 7;
        public static final int PasswordEditText_focusBorderFillColor = 8;
        public static final int PasswordEditText_hidePlainText = 9;
        public static final int PasswordEditText_normalStateTextColor = 10;
        public static final int PasswordEditText_textGap = 11;
        public static final int PasswordEditText_textLength = 12;
        public static final int PasswordEditText_textWidth = 13;
        public static final int PasswordEditText_text_size = 14;
        public static final int[] PasswordEditText = {
            0x7f010063, 0x7f010064, 0x7f010065, 0x7f010068,
            0x7f010131, 0x7f010132, 0x7f010136, 0x7f010197,
            0x7f010198, 0x7f0101ba, 0x7f0102af, 0x7f0103b0,
            0x7f0103b3, 0x7f0103b6, 0x7f0103b7
        };
    }
}
