/*
 * Serves two roles. Built with nine y_2 providers, zza resolves them and builds an l0_2; built
 * with nine views, the view constructor sets kind 1 and a() returns the root. The fields are
 * Object so both shapes fit, and a cast fails at call time if an instance is used in the other
 * role.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;
import com.google.android.play.core.assetpacks.c1_2;
import com.google.android.play.core.assetpacks.f1_2;
import com.google.android.play.core.assetpacks.i0_2;
import com.google.android.play.core.assetpacks.k1_2;
import com.google.android.play.core.assetpacks.l0_2;
import com.google.android.play.core.assetpacks.m1_2;
import com.google.android.play.core.assetpacks.t1_2;
import com.google.android.play.core.assetpacks.u0_2;
import com.google.android.play.core.assetpacks.v0_2;
import com.google.android.play.core.internal.x_2;
import com.google.android.play.core.internal.y_2;

public final class RootViewFactory implements y_2 {
	public final Object contentLayout;
	public final Object toolbar;

	public final Object footer;
	public final int kind;
	public final Object rootLayout;
	public final Object avatarImage;

	public final Object list;

	public final Object titleText;
	public final Object subtitleText;
	public final Object actionText;

	/**
	 * The order here is root, content, toolbar, footer, avatar; the view constructor takes the
	 * avatar second, so the two orders must not be mixed.
	 */
	public RootViewFactory(
		Object rootLayout,
		Object contentLayout,
		Object toolbar,
		Object footer,
		Object avatarImage,
		Object list,
		Object titleText,
		Object subtitleText,
		Object actionText,
		int kind
	) {
		this.kind = kind;
		this.rootLayout = rootLayout;
		this.contentLayout = contentLayout;
		this.toolbar = toolbar;
		this.footer = footer;
		this.avatarImage = avatarImage;
		this.list = list;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.actionText = actionText;
	}

	@Override
	public final Object zza() {
		// Arguments are resolved left to right in field order, except contentLayout, which is
		// passed to x_2.a without calling its zza; a field that is not a y_2, as when built from
		// views, throws ClassCastException.
		return new l0_2(
			(u0_2) ((y_2) rootLayout).zza(),
			x_2.a((y_2) contentLayout),
			(i0_2) ((y_2) toolbar).zza(),
			(t1_2) ((y_2) footer).zza(),
			(c1_2) ((y_2) avatarImage).zza(),
			(f1_2) ((y_2) list).zza(),
			(k1_2) ((y_2) titleText).zza(),
			(m1_2) ((y_2) subtitleText).zza(),
			(v0_2) ((y_2) actionText).zza());
	}

	public final ConstraintLayout a() {
		// Both branches return rootLayout, so kind does not change the result; rootLayout must be
		// a ConstraintLayout or the cast throws.
		switch (this.kind) {
			case 1:
				return (ConstraintLayout) this.rootLayout;
			default:
				return (ConstraintLayout) this.rootLayout;
		}
	}

	public RootViewFactory(
		ConstraintLayout constraintLayout,
		AngleImageView angleImageView,
		ConstraintLayout contentConstraintLayout,
		LinearLayoutCompat linearLayoutCompat,
		LinearLayout linearLayout,
		RecyclerView recyclerView,
		TextView titleTextView,
		TextView subtitleTextView,
		TextView actionTextView
	) {
		this.kind = 1;
		this.rootLayout = constraintLayout;
		this.avatarImage = angleImageView;
		this.contentLayout = contentConstraintLayout;
		this.toolbar = linearLayoutCompat;
		this.footer = linearLayout;
		this.list = recyclerView;
		this.titleText = titleTextView;
		this.subtitleText = subtitleTextView;
		this.actionText = actionTextView;
	}
}
