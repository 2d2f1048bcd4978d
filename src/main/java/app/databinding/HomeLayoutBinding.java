/*
 * Holds references to one screen's views, namely a cover image, an avatar, a list, a refresh
 * layout, two text views and gradient text views, plus a g_2 value; nothing is looked up or
 * validated.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.GradientTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeLayoutBinding {

    public final GradientTextView gradientSubtitle;

    public final GradientTextView gradientTitle;

    public final AngleImageView avatarImage;

    public final ImageView coverImage;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final g_2 navController;

    public final ConstraintLayout rootView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The argument order differs from the field order, and several arguments share a type (two
     * TextViews, three GradientTextViews), so swapping two of the same type compiles and quietly
     * binds the wrong view; gradientTitle is the tenth argument and gradientSubtitle the twelfth.
     */
    public HomeLayoutBinding(ConstraintLayout rootView, g_2 navController, AngleImageView avatarImage, ImageView coverImage, LinearLayoutCompat toolbar, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleText, TextView subtitleText, GradientTextView gradientTitle, GradientTextView gradientView, GradientTextView gradientSubtitle) {
        this.rootView = rootView;
        this.navController = navController;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.gradientTitle = gradientTitle;
        this.gradientSubtitle = gradientSubtitle;
    }
}
