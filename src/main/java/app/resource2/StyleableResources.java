/*
 * Pairs arrays of attribute identifiers with index constants naming positions in them; callers
 * read an entry by indexing the array with its constant.
 */
package app.resource2;

public final class StyleableResources
{
  public static final int[] BfpProgressView = new int[] {2130903703, 2130903714};
  /**
   * Indices are zero-based, so BfpProgressView[BfpProgressView_isStart] yields the second entry,
   * 2130903714.
   */
  public static final int BfpProgressView_initialProgress = 0;
  public static final int BfpProgressView_isStart = 1;
  public static final int[] SettingItemView = new int[] {2130903415, 2130903463, 2130903706, 2130903707, 2130903712, 2130904019, 2130904106, 2130904560, 2130904561};
  public static final int SettingItemView_cornerRadius = 0;
  public static final int SettingItemView_dividerColor = 1;
  public static final int SettingItemView_isFirst = 2;
  public static final int SettingItemView_isLast = 3;
  public static final int SettingItemView_isMiddle = 4;
  public static final int SettingItemView_nameText = 5;
  public static final int SettingItemView_picSrc = 6;
  public static final int SettingItemView_valueText = 7;
  /**
   * Index 8 is the last valid position in the nine-entry array; each index must stay in step with
   * array order.
   */
  public static final int SettingItemView_valueTextColor = 8;

}
