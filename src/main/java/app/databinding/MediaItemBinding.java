package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Plain holder of ten views. The fields typed Object must be cast before use.
 */
public final class MediaItemBinding {
    @NonNull
    public final Object rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Object footerView;
    @NonNull
    public final Object dividerView;
    @NonNull
    public final Object overlayView;
    @NonNull
    public final Object actionContainer;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;


    /**
     * Argument order differs from field order. The three ImageViews come first, so swapping any
     * two still compiles but binds the wrong views.
     */
    public MediaItemBinding(
            @NonNull ViewGroup rootLayout,
            @NonNull ImageView coverImage,
            @NonNull ImageView thumbnailImage,
            @NonNull ImageView iconImage,
            @NonNull View dividerView,
            @NonNull View overlayView,
            @NonNull ViewGroup actionContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View footerView) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.overlayView = overlayView;
        this.actionContainer = actionContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;

    }
}
