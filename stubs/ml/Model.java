// Stands in for the app-events ML Model: wraps the library Model built from parsed weights; its key mapping and constructor are private in the library and reached by reflection.
package ml;

import com.facebook.appevents.ml.MTensor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public final class Model {
    @SuppressWarnings("unchecked")
    public static final Map<String, String> keyReplacements = (Map<String, String>) readMapping();

    public final com.facebook.appevents.ml.Model model;

    public Model(Map<String, MTensor> weights) throws ReflectiveOperationException {
        Constructor<com.facebook.appevents.ml.Model> c = com.facebook.appevents.ml.Model.class
                .getDeclaredConstructor(Map.class);
        c.setAccessible(true);
        this.model = c.newInstance(weights);
    }

    private static Object readMapping() {
        try {
            Field f = com.facebook.appevents.ml.Model.class.getDeclaredField("mapping");
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
