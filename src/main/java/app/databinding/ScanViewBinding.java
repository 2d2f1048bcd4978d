/*
 * Holds six views of a layout whose root is a LinearLayout: three ImageViews and two TextViews
 * found by bind, or any six values given to the general constructor with a kind the caller
 * chooses. The fields are Object so both constructors fit, and readers must cast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource2.ViewIds;

public final class ScanViewBinding {

    public final int kind;

    public final Object modelImage;

    public final Object maskImage;

    public final Object progressText;

    public final Object rootView;

    public final Object scanImage;

    public final Object tipsText;

    /**
     * Used by bind; sets kind to 2.
     */
    public ScanViewBinding(LinearLayout rootView, ImageView modelImage, ImageView maskImage, ImageView scanImage, TextView progressText, TextView tipsText) {
        this.kind = 2;
        this.rootView = rootView;
        this.modelImage = modelImage;
        this.maskImage = maskImage;
        this.scanImage = scanImage;
        this.progressText = progressText;
        this.tipsText = tipsText;
    }

    /**
     * Stores each argument as given, with no type or null checks; the first argument lands in
     * modelImage and the fifth in rootView.
     */
    public ScanViewBinding(ConstraintLayout modelImage, View maskImage, View scanImage, Object progressText, View rootView, View tipsText, int kind) {
        this.kind = kind;
        this.modelImage = modelImage;
        this.maskImage = maskImage;
        this.scanImage = scanImage;
        this.progressText = progressText;
        this.rootView = rootView;
        this.tipsText = tipsText;
    }

    /**
     * view must be the LinearLayout root, or the final cast throws. Each id goes to
     * ViewBindings.findChildViewById in turn, and the first null result ends the chain.
     */
    public static ScanViewBinding bind(View view) {
        // id always holds the id being looked up, so the throw below names the first missing view.
        int id = ViewIds.iv_gender_model;
        ImageView modelImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (modelImage != null) {
            id = ViewIds.iv_mask;
            ImageView maskImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (maskImage != null) {
                id = ViewIds.iv_scanning_vp;
                ImageView scanImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (scanImage != null) {
                    id = ViewIds.tv_progress;
                    TextView progressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (progressText != null) {
                        id = ViewIds.tv_waiting_tips;
                        TextView tipsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (tipsText != null) {
                            return new ScanViewBinding((LinearLayout) view, modelImage, maskImage, scanImage, progressText, tipsText);
                        }
                    }
                }
            }
        }
        // For example, if tv_progress is absent, the three image lookups succeed, id is left at
        // ViewIds.tv_progress, and the message gives its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
