// Stands in for the app-events ModelManager's rule-file download callback: hands the built model and rule file to its task handler and runs the handler's post-execute step (a private field, read by reflection).
package ai.spark.net.login.google;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import java.io.File;
import java.lang.reflect.Field;

public final class RuleFileCallback implements FileDownloadTask.Callback {
    private final ModelManager.TaskHandler handler;
    private final ml.Model model;

    public RuleFileCallback(ModelManager.TaskHandler handler, ml.Model model) {
        this.handler = handler;
        this.model = model;
    }

    @Override
    public void onComplete(File file) {
        handler.setModel(model.model);
        handler.setRuleFile(file);
        Runnable onPostExecute;
        try {
            Field field = ModelManager.TaskHandler.class.getDeclaredField("onPostExecute");
            field.setAccessible(true);
            onPostExecute = (Runnable) field.get(handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (onPostExecute != null) {
            onPostExecute.run();
        }
    }
}
