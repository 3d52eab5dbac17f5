/*
 * Holds integer identifiers for named style resources, one public constant per style. The values
 * run from 2131361792 to 2131361833 with no gaps, one per name, in character-code order of the
 * names, so every uppercase-initial name comes before the lowercase ones.
 */
package com.gartavel;

public final class R$style {
    /**
     * This is the lowest value. Each following constant is exactly one higher, so the 42 constants
     * cover 2131361792 through 2131361833.
     */
    public static final int AccoutManagerDiaolog = 2131361792;
    public static final int AndroidImageSlider_Attractive_Rect_Blue = 2131361793;
    public static final int AndroidImageSlider_Corner_Oval_Orange = 2131361794;
    public static final int AndroidImageSlider_Magnifier_Oval_Black = 2131361795;
    public static final int AnimBottom = 2131361796;
    public static final int AnimFade = 2131361797;
    public static final int AnimFade2 = 2131361798;
    public static final int AnimHead = 2131361799;
    public static final int AnimTop = 2131361800;
    public static final int AnimTop2 = 2131361801;
    public static final int Anim_style = 2131361802;
    public static final int Anim_style2 = 2131361803;
    public static final int Aninleftin = 2131361804;
    public static final int AppTheme = 2131361805;
    public static final int BaseDialogStyle = 2131361806;
    public static final int DialogAnimation = 2131361807;
    public static final int DownloadDialogStyle = 2131361808;
    public static final int EditView = 2131361809;
    public static final int HeadScale = 2131361810;
    public static final int InputView = 2131361811;
    public static final int InputViewLabel = 2131361812;
    public static final int LoadingDialogStyle = 2131361813;
    public static final int LoginDialogStyle = 2131361814;
    public static final int MyAlertDialog = 2131361815;
    public static final int MyDialogStyle = 2131361816;
    public static final int MyDialogStyleBottom = 2131361817;
    public static final int MyDialogStyleTop = 2131361818;
    public static final int ProgressDialogStyle = 2131361819;
    /**
     * This shares its name with the SwipeBackLayout array in R$styleable. The two sit in separate
     * classes, so this int and that int[] never collide.
     */
    public static final int SwipeBackLayout = 2131361820;
    public static final int UserMaterial_EditText = 2131361821;
    public static final int UserMaterial_Gender = 2131361822;
    public static final int UserMaterial_TextView = 2131361823;
    public static final int VideoDownloadCheckbox = 2131361824;
    public static final int VideoNotFoundDialog = 2131361825;
    /**
     * This is the first lowercase-initial name. Its value is one above VideoNotFoundDialog because
     * ordering is by character code, where every uppercase letter sorts before every lowercase
     * one.
     */
    public static final int bottom_line_edit_text_style = 2131361826;
    public static final int chat_content_date_style = 2131361827;
    public static final int chat_text_date_style = 2131361828;
    public static final int chat_text_name_style = 2131361829;
    public static final int devide_line_eee = 2131361830;
    public static final int horizontal_slide = 2131361831;
    public static final int nornal_fullscreen__style = 2131361832;
    public static final int nornal_style = 2131361833;
}
