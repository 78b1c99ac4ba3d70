package com.prinolix.cpucooler;

/**
 * Attribute arrays for the custom views. obtainStyledAttributes needs each array in ascending id
 * order, so the attrs are declared in values/attrs.xml in the order of these arrays; the views read them by position.
 */
public final class StyleableAttrs {

    public static final class Styleable {
        public static final int[] TimeCounter = {R.attr.tc_text_size};
        public static final int[] ItemSetting = {R.attr.is_show_create, R.attr.is_show_details, R.attr.is_title};
        public static final int[] ItemDeviceInfo = {R.attr.idi_title, R.attr.idi_value};
        public static final int[] NavigationItem = {R.attr.ni_icon, R.attr.ni_text, R.attr.ni_tint};
    }
}
