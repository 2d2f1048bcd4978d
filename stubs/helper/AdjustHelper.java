// Stands in for the Facebook SDK's internal utility object (Utility), whose class the model-manager step locks on.
package helper;

public final class AdjustHelper {
    public static final AdjustHelper INSTANCE = new AdjustHelper();

    private AdjustHelper() {
    }
}
