package com.obvorix.inapphelper_version3;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0000;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020040;
        public static final int ic_launcher=0x7f020041;
    }
    public static final class string {
        public static final int app_name=0x7f080022;
        public static final int billing_not_supported_message=0x7f08002a;
        public static final int billing_not_supported_title=0x7f080029;
        public static final int buy=0x7f080030;
        public static final int cannot_connect_message=0x7f08002c;
        public static final int cannot_connect_title=0x7f08002b;
        public static final int edit_payload=0x7f080032;
        public static final int edit_payload_accept=0x7f080034;
        public static final int edit_payload_clear=0x7f080035;
        public static final int edit_payload_title=0x7f080033;
        public static final int help_url=0x7f08002f;
        public static final int items_for_sale=0x7f080036;
        public static final int items_you_own=0x7f080037;
        public static final int learn_more=0x7f08002e;
        public static final int recent_transactions=0x7f080038;
        public static final int restoring_transactions=0x7f08002d;
        public static final int select_item=0x7f080031;
    }
    public static final class style {
        /**

        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
         */
        public static final int AppBaseTheme=0x7f060005;
        /**

        Application theme.
        All customizations that are NOT specific to a particular API-level can go here.
    
         */
        public static final int AppTheme=0x7f060006;
        public static final int store_button_style=0x7f06001e;
        public static final int store_cancel_style=0x7f06001f;
    }
}
