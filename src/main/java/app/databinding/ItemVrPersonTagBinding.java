package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of a person-tag item (item_vr_person_tag); every field is final and assigned
 * once in the constructor.
 */
public final class ItemVrPersonTagBinding {

    public final LinearLayout root;

    public final ImageView retryIv;

    public final LinearLayout titleTagLl;

    public final TextView titleTagTv;

    public ItemVrPersonTagBinding(LinearLayout root, ImageView retryIv, LinearLayout titleTagLl, TextView titleTagTv) {
        this.root = root;
        this.retryIv = retryIv;
        this.titleTagLl = titleTagLl;
        this.titleTagTv = titleTagTv;
    }
}
