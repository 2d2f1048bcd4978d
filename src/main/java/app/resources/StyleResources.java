/*
 * Names integer identifiers for styles as static final constants, which are copied into code
 * compiled against them, so a changed value needs recompilation there.
 */
package app.resources;

public final class StyleResources {
    public static final int Dialog_FullScreen = 2132017441;
    public static final int MatchWidthDialog = 2132017442;
    public static final int MyDialog = 2132017463;
    public static final int commonDialog = 2132018283;
    public static final int commonDialogTransparent = 2132018284;
    public static final int commonDialog_80 = 2132018285;
    public static final int common_dialog = 2132018287;
    public static final int dialog_center_anim = 2132018290;
}
