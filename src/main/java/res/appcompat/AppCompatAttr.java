/*
 * Holds named int constants for AppCompat attributes: a font group, two query and shortcut fields,
 * ttcIndex, and three more set in a static block.
 */
package res.appcompat;

public final class AppCompatAttr {
    public static final int font = 2130903619;
    public static final int fontProviderAuthority = 2130903621;
    public static final int fontProviderCerts = 2130903622;
    public static final int fontProviderFetchStrategy = 2130903623;
    public static final int fontProviderFetchTimeout = 2130903624;
    public static final int fontProviderPackage = 2130903625;
    public static final int fontProviderQuery = 2130903626;
    public static final int fontProviderSystemFontFamily = 2130903627;
    public static final int fontStyle = 2130903628;
    public static final int fontVariationSettings = 2130903629;
    public static final int fontWeight = 2130903630;
    public static final int queryPatterns = 2130904137;
    public static final int shortcutMatchRequired = 2130904213;
    public static final int ttcIndex = 2130904535;
    /**
     * These three have no initializer, so they are not compile-time constants. Other classes read
     * them at run time, which triggers this class's static initialization, rather than having the
     * value copied in when compiled.
     */
    public static final int alpha;
    public static final int lStar;
    public static final int nestedScrollViewStyle;

    static {
        alpha = 2130903091;
        lStar = 2130903752;
        nestedScrollViewStyle = 2130904028;
    }
}
