/*
 * Holds the rate-us dialog's views through the public constructor: the star bar, the button row
 * and its two buttons.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.lib.view.ratingstar.RatingStarView;

/**
 * Views of dialog_rate_us: the star bar and the cancel / ok buttons.
 */
public final class RateUsDialogBinding {
    public final LinearLayout root;
    public final LinearLayout dialogMatchHor;
    public final RatingStarView rateUs;
    public final TextView rateUsCancel;
    public final TextView rateUsOk;

    /**
     * No checks are done, so every argument is stored as given.
     */
    public RateUsDialogBinding(LinearLayout root, LinearLayout dialogMatchHor, RatingStarView rateUs, TextView rateUsCancel, TextView rateUsOk) {
        this.root = root;
        this.dialogMatchHor = dialogMatchHor;
        this.rateUs = rateUs;
        this.rateUsCancel = rateUsCancel;
        this.rateUsOk = rateUsOk;
    }
}
