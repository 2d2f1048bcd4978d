// Stands in for the app-events ML Utils: the model directory.
package ml;

import java.io.File;

public final class ModelUtils {
    private ModelUtils() {}

    public static File getModelDir() {
        return com.facebook.appevents.ml.Utils.getMlDir();
    }
}
