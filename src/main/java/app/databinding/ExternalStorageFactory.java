/*
 * Serves two roles, chosen by constructor. The eight-argument form keeps seven y_2 sources plus a
 * mode. Its zza reads them, resolves a file under the context's external files directory, and
 * builds a y0_2 from that file and the other results. The seven-view form puts a row's views into
 * the same slots with mode 1. zza casts every slot to y_2, so it needs an instance built by the
 * first form.
 */
package app.databinding;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.google.android.play.core.assetpacks.h1_2;
import com.google.android.play.core.assetpacks.i1_2;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.s_2;
import com.google.android.play.core.assetpacks.y0_2;
import com.google.android.play.core.assetpacks.z1_2;
import com.google.android.play.core.internal.v_2;
import com.google.android.play.core.internal.x_2;
import com.google.android.play.core.internal.y_2;

import java.io.File;

public final class ExternalStorageFactory implements y_2 {


    /**
     * The first constructor sets this from viewType and the second fixes it at 1. zza does not
     * read it.
     */
    public final int mode;
    public final Object fileName;
    public final Object settings;
    public final Object pathProvider;
    public final Object fileProvider;
    public final Object contextProvider;
    public final Object extraProvider;
    public final Object tagProvider;


    public ExternalStorageFactory(Object fileName, Object settings, Object pathProvider, Object contextProvider, Object extraProvider, Object fileProvider, Object tagProvider, int viewType) {
        this.mode = viewType;
        this.fileName = fileName;
        this.settings = settings;
        this.pathProvider = pathProvider;
        this.contextProvider = contextProvider;
        this.extraProvider = extraProvider;
        this.fileProvider = fileProvider;
        this.tagProvider = tagProvider;
    }

    @Override
    @NonNull
    public Object zza() {
        File file;
        // fileName must yield a String or null; null selects the external files directory itself.
        String name = (String)((y_2)this.fileName).zza();
        Object settings = ((y_2)this.settings).zza();
        Object pathProvider = ((y_2)this.pathProvider).zza();
        // contextProvider must be both a y_2 and a z1_2. Its value comes from a() rather than zza.
        Context context = ((z1_2) (y_2) this.contextProvider).a();
        Object extraProvider = ((y_2)this.extraProvider).zza();
        // fileProvider is not read here. It goes through x_2.a, and that result is passed to y0_2
        // as the sixth argument.
        v_2 fileProvider = x_2.a((y_2) this.fileProvider);
        Object tagProvider = ((y_2)this.tagProvider).zza();
        Object obj2 = y0_2.g;
        // For example, a name of "packs" gives <external files dir>/packs. getExternalFilesDir can
        // return null when shared storage is unavailable; new File(null, name) then yields just
        // the relative name, and the null branch yields a null file.
        if (name != null) {
            File externDir = context.getExternalFilesDir(null);
            file = new File(externDir, name);

        } else {
            file = context.getExternalFilesDir(null);
        }
        return new y0_2((File) file, (s_2)settings, (n0_2) pathProvider, context, (i1_2) extraProvider, fileProvider, (h1_2) tagProvider);
    }


    /**
     * The views map onto the slots in this order: the root into fileName, btn_plugin into
     * settings, iv_add_times into pathProvider, tv_add_times into fileProvider, tv_total_times
     * into contextProvider, tv_expire into extraProvider and tv_save into tagProvider.
     */
    public ExternalStorageFactory(@NonNull ConstraintLayout rootLayout,
                                  @NonNull LinearLayoutCompat btn_plugin,
                                  @NonNull AngleImageView iv_add_times,
                                  @NonNull TextView tv_add_times,
                                  @NonNull TextView tv_total_times,
                                  @NonNull TextView tv_expire,
                                  @NonNull TextView tv_save) {
        this.mode = 1;
        this.fileName = rootLayout;
        this.settings = btn_plugin;
        this.pathProvider = iv_add_times;
        this.fileProvider = tv_add_times;
        this.contextProvider = tv_total_times;
        this.extraProvider = tv_expire;
        this.tagProvider = tv_save;
    }



}
