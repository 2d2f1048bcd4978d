/*
 * Collects the views of the creation result page: an image banner, a scanning overlay, three
 * action buttons, a consent checkbox, a price label, terms and tips. It only stores the references
 * passed to its constructor.
 */
package app.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.BannerLayout;
import com.ai.lib.view.DrawableTextView;

/**
 * Holds the views of the creation result page (fragment_create_vp_result); every field is final
 * and assigned once in the constructor. creatCompleteLy is the root view itself.
 */
public final class FragmentCreateVpResultBinding {

    public final RelativeLayout root;

    public final TextView btnChangeVp;

    public final TextView btnConfirmVp;

    public final TextView btnCreateInBg;

    /**
     * A CheckBox, so its checked state can be read directly rather than through a plain TextView.
     */
    public final CheckBox btnShareAgree;

    public final RelativeLayout creatCompleteLy;

    public final ConstraintLayout layoutBottom;

    public final RelativeLayout rlTips;

    public final LinearLayout tabThree;

    public final TextView tips;

    public final DrawableTextView tvChangeVpPrice;

    public final TextView tvTerms;

    /**
     * A nested binding, not a View: the scanning overlay's own views are reached through its
     * fields.
     */
    public final ScanViewBinding viewScanningVp;

    public final BannerLayout viewVpImages;

    /**
     * Stores every argument unchanged; no lookup or null check happens here.
     */
    public FragmentCreateVpResultBinding(RelativeLayout root, TextView btnChangeVp, TextView btnConfirmVp,
            TextView btnCreateInBg, CheckBox btnShareAgree, RelativeLayout creatCompleteLy,
            ConstraintLayout layoutBottom, RelativeLayout rlTips, LinearLayout tabThree, TextView tips,
            DrawableTextView tvChangeVpPrice, TextView tvTerms, ScanViewBinding viewScanningVp,
            BannerLayout viewVpImages) {
        this.root = root;
        this.btnChangeVp = btnChangeVp;
        this.btnConfirmVp = btnConfirmVp;
        this.btnCreateInBg = btnCreateInBg;
        this.btnShareAgree = btnShareAgree;
        this.creatCompleteLy = creatCompleteLy;
        this.layoutBottom = layoutBottom;
        this.rlTips = rlTips;
        this.tabThree = tabThree;
        this.tips = tips;
        this.tvChangeVpPrice = tvChangeVpPrice;
        this.tvTerms = tvTerms;
        this.viewScanningVp = viewScanningVp;
        this.viewVpImages = viewVpImages;
    }
}
