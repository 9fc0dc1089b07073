/*
 * Maps style resource names to int ids for code that applies a style by id; every field is a
 * static final int constant.
 */
package com.sollerix.android.calendar365;

/**
 * The fields are listed by name, but their values follow a different order. Dialog_Theme_Bottom
 * holds the lowest, 2131296256, and umeng_xp_dialog_animations the highest, 2131296278; the 23
 * values fill that range with no gap and no repeat.
 */
public final class R$style {
    public static final int Dialog_Theme_Bottom = 2131296256;
    public static final int calendar_index_week_text = 2131296270;
    public static final int dialogWindowAnim = 2131296257;
    public static final int dialog_text = 2131296263;
    public static final int dialoga = 2131296269;
    public static final int gradual = 2131296258;
    public static final int repeat_edit_edible_text = 2131296262;
    public static final int repeat_edit_text = 2131296261;
    public static final int title_button_text = 2131296260;
    public static final int title_text = 2131296259;
    public static final int umeng_xp_dialog_animations = 2131296278;
    public static final int umeng_xp_dialog_but = 2131296274;
    public static final int umeng_xp_dialog_cancel = 2131296276;
    public static final int umeng_xp_dialog_download = 2131296275;
    public static final int umeng_xp_dialog_download_window = 2131296277;
    public static final int umeng_xp_download_but = 2131296272;
    public static final int umeng_xp_grad_but = 2131296271;
    public static final int umeng_xp_more_but = 2131296273;
    public static final int widget_image = 2131296264;
    public static final int widget_lunar_text = 2131296266;
    public static final int widget_lunar_text_black = 2131296268;
    public static final int widget_solar_text = 2131296265;
    public static final int widget_solar_text_black = 2131296267;
}
