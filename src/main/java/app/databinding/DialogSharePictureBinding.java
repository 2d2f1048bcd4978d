/*
 * Holds references to the share dialog's views so code can fill the card and the share target list
 * without repeated id lookups; the constructor is the only way to build it and stores its
 * arguments unchanged.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;

/**
 * Views of dialog_share_picture (SharePictureDialog): the share card (picture, name, intro,
 * slogan, logo) and the footer with the share target list.
 */
public final class DialogSharePictureBinding {
    public final ConstraintLayout root;
    public final AngleImageView avatarImage;
    public final ConstraintLayout shareView;
    public final LinearLayoutCompat logoLayout;
    public final LinearLayout footer;
    public final RecyclerView shareList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView actionText;

    /**
     * Arguments map to fields by position; titleText, subtitleText and actionText are three
     * TextViews in a row, so swapping them still compiles but shows text in the wrong place.
     */
    public DialogSharePictureBinding(ConstraintLayout root, AngleImageView avatarImage, ConstraintLayout shareView,
                                     LinearLayoutCompat logoLayout, LinearLayout footer, RecyclerView shareList,
                                     TextView titleText, TextView subtitleText, TextView actionText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.shareView = shareView;
        this.logoLayout = logoLayout;
        this.footer = footer;
        this.shareList = shareList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }
}
