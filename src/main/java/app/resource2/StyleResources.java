/*
 * Holds integer identifiers for named styles and themes, grouped by name prefix; there are no
 * methods or state, so callers only read these fields.
 */
package app.resource2;

/**
 * All fields are static final ints with constant initializers, so they are compile-time constants
 * inlined into callers, and changing a value requires recompiling them.
 */
public final class StyleResources
{
  public static final int BottomSheetDialog = 2132017433;
  public static final int BottomSheetDialogTheme = 2132017434;

  public static final int CreateVPTipItem = 2132017438;
  public static final int CreateVRPersonSelectTabTextAppearance = 2132017439;
  public static final int CreateVRPersonTabTextAppearance = 2132017440;

  public static final int MatchWidthDialog = 2132017442;

  public static final int MyTabCustomTabLayout = 2132017464;
  public static final int MyTabCustomTextAppearance = 2132017465;

  /**
   * Within a group, values rise in step with name order, e.g. 2132017786, 2132017787 and
   * 2132017788 here.
   */
  public static final int ThemeAISocial = 2132017786;
  public static final int ThemeAISocial_Chat = 2132017787;
  public static final int ThemeAISocial_Inspiration = 2132017788;

  public static final int bottomSheetStyleWrapper = 2132018274;
  public static final int common_button_text_style = 2132018286;
  public static final int common_label_text_style = 2132018288;
  public static final int create_vp_step_text_style = 2132018289;

  public static final int vp_income_detail_title = 2132018298;
  public static final int vp_role_list_desc = 2132018299;
  public static final int vp_role_list_revenue = 2132018300;
  public static final int vp_role_list_title = 2132018301;

}
