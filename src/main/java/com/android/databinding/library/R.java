package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130903339, R.attr.fontWeight, 2130903760};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820841;
        public static final int TextAppearance_Compat_Notification_Info = 2131820842;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820844;
        public static final int TextAppearance_Compat_Notification_Time = 2131820847;
        public static final int TextAppearance_Compat_Notification_Title = 2131820849;
        public static final int Widget_Compat_NotificationActionContainer = 2131821019;
        public static final int Widget_Compat_NotificationActionText = 2131821020;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755152;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427443;
        public static final int notification_action_tombstone = 2131427444;
        public static final int notification_template_custom_big = 2131427451;
        public static final int notification_template_icon_group = 2131427452;
        public static final int notification_template_part_chronometer = 2131427456;
        public static final int notification_template_part_time = 2131427457;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296273;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230743;
        public static final int action_divider = 2131230745;
        public static final int action_image = 2131230746;
        public static final int action_text = 2131230752;
        public static final int actions = 2131230754;
        public static final int async = 2131230834;
        public static final int blocking = 2131230842;
        public static final int chronometer = 2131230871;
        public static final int dataBinding = 2131230888;
        public static final int forever = 2131230958;
        public static final int icon = 2131230974;
        public static final int icon_group = 2131230975;
        public static final int info = 2131230986;
        public static final int italic = 2131230989;
        public static final int line1 = 2131231000;
        public static final int line3 = 2131231002;
        public static final int normal = 2131231065;
        public static final int notification_background = 2131231066;
        public static final int notification_main_column = 2131231067;
        public static final int notification_main_column_container = 2131231068;
        public static final int right_icon = 2131231126;
        public static final int right_side = 2131231129;
        public static final int text = 2131231229;
        public static final int text2 = 2131231230;
        public static final int time = 2131231242;
        public static final int title = 2131231244;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165369;
        public static final int notification_bg = 2131165370;
        public static final int notification_bg_low = 2131165371;
        public static final int notification_bg_low_normal = 2131165372;
        public static final int notification_bg_low_pressed = 2131165373;
        public static final int notification_bg_normal = 2131165374;
        public static final int notification_bg_normal_pressed = 2131165375;
        public static final int notification_icon_background = 2131165376;
        public static final int notification_template_icon_bg = 2131165377;
        public static final int notification_template_icon_low_bg = 2131165378;
        public static final int notification_tile_bg = 2131165379;
        public static final int notify_panel_notification_icon_bg = 2131165380;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099734;
        public static final int compat_button_inset_vertical_material = 2131099735;
        public static final int compat_button_padding_horizontal_material = 2131099736;
        public static final int compat_button_padding_vertical_material = 2131099737;
        public static final int compat_control_corner_material = 2131099738;
        public static final int notification_action_icon_size = 2131099854;
        public static final int notification_action_text_size = 2131099855;
        public static final int notification_big_circle_margin = 2131099856;
        public static final int notification_content_margin_start = 2131099857;
        public static final int notification_large_icon_height = 2131099858;
        public static final int notification_large_icon_width = 2131099859;
        public static final int notification_main_column_padding_top = 2131099860;
        public static final int notification_media_narrow_margin = 2131099861;
        public static final int notification_right_icon_size = 2131099862;
        public static final int notification_right_side_padding_top = 2131099863;
        public static final int notification_small_icon_background_padding = 2131099864;
        public static final int notification_small_icon_size_as_large = 2131099865;
        public static final int notification_subtext_size = 2131099866;
        public static final int notification_top_pad = 2131099867;
        public static final int notification_top_pad_large_text = 2131099868;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034263;
        public static final int notification_icon_bg_color = 2131034264;
        public static final int ripple_material_light = 2131034278;
        public static final int secondary_text_default_material_light = 2131034280;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130903330;
        public static final int fontProviderAuthority = 2130903332;
        public static final int fontProviderCerts = 2130903333;
        public static final int fontProviderFetchStrategy = 2130903334;
        public static final int fontProviderFetchTimeout = 2130903335;
        public static final int fontProviderPackage = 2130903336;
        public static final int fontProviderQuery = 2130903337;
        public static final int fontStyle = 2130903338;
        public static final int fontWeight = 2130903340;

        private attr() {
        }
    }
}
