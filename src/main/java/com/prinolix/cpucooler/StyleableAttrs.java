package com.prinolix.cpucooler;

/**
 * Attribute arrays for the custom views. obtainStyledAttributes needs each array in ascending id
 * order, so the attrs are declared in values/attrs.xml in the order of the index constants.
 */
public final class StyleableAttrs {

    public static final class Styleable {
        public static final int[] TimeCounter = {R.attr.tc_text_size};
        public static final int TimeCounter_tc_text_size = 0;

        public static final int[] ItemSetting = {R.attr.is_show_create, R.attr.is_show_details, R.attr.is_title};
        public static final int ItemSetting_is_show_create = 0;
        public static final int ItemSetting_is_show_details = 1;
        public static final int ItemSetting_is_title = 2;

        public static final int[] ItemDeviceInfo = {R.attr.idi_title, R.attr.idi_value};
        public static final int ItemDeviceInfo_idi_title = 0;
        public static final int ItemDeviceInfo_idi_value = 1;

        public static final int[] NavigationItem = {R.attr.ni_icon, R.attr.ni_text, R.attr.ni_tint};
        public static final int NavigationItem_ni_icon = 0;
        public static final int NavigationItem_ni_text = 1;
        public static final int NavigationItem_ni_tint = 2;
    }
}
