/*
 * Binds one of three header layouts to a single holder. Each constructor records its layout in
 * layoutType and stores its views in shared Object fields, and getRoot casts the root back using
 * that tag. bind looks up five required child views and builds the layoutType 2 form. When any
 * lookup returns null, it fails with that view's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.GradientTextView;
import com.ai.social.view.HeaderPageView;
import androidx.viewbinding.ViewBindings;

public final class DetailHeaderBinding {
  // Tells which of the three layouts the fields below were bound from.
  public final int layoutType;

  /**
   * Object-typed fields hold different view classes per layout; for example, header is a
   * HeaderPageView in layout 0 and a LinearLayoutCompat in layouts 1 and 2, so readers cast by
   * layoutType.
   */
  public final Object root;

  public final Object header;

  public final Object avatarView;

  public final TextView tagsView;

  public final Object introView;

  public final TextView nameView;

  public DetailHeaderBinding(ConstraintLayout rootView, HeaderPageView header,
      ImageView avatarView, RecyclerView introView, TextView tagsView, TextView nameView) {
    this.layoutType = 0;
    this.root = rootView;
    this.header = header;
    this.avatarView = avatarView;
    this.introView = introView;
    this.tagsView = tagsView;
    this.nameView = nameView;
  }

  public static DetailHeaderBinding bind(View view) {
    int id;
    // Each lookup assigns id before searching, so after a break id still names the view that was
    // not found; for example, a missing rv_dh_tags reports that id even though ll_coins succeeded.
    missingId: {
      id = app.resource2.ViewIds.ll_coins;
      LinearLayoutCompat llCoins = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
      if (llCoins == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.rv_dh_tags;
      RecyclerView rvDhTags = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvDhTags == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.tv_dh_earnings;
      GradientTextView tvDhEarnings = (GradientTextView) ViewBindings.findChildViewById(view, id);
      if (tvDhEarnings == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.tv_dh_name;
      TextView tvDhName = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDhName == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.tv_vp_self_intro;
      TextView tvVpSelfIntro = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvVpSelfIntro == null) {
        break missingId;
      }
      // Matches the third constructor: rvDhTags lands in introView, tvDhEarnings in avatarView,
      // tvDhName in tagsView and tvVpSelfIntro in nameView; casting view requires the root itself
      // to be a LinearLayoutCompat.
      return new DetailHeaderBinding((LinearLayoutCompat) view, llCoins, rvDhTags, tvDhEarnings, tvDhName, tvVpSelfIntro);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public DetailHeaderBinding(LinearLayoutCompat rootView,
      LinearLayoutCompat header,
      AngleImageView avatarView,
      TextView tagsView,
      TextView nameView,
      TextView introView) {
    this.layoutType = 1;
    this.root = rootView;
    this.header = header;
    this.avatarView = avatarView;
    this.tagsView = tagsView;
    this.nameView = nameView;
    this.introView = introView;
  }

  public DetailHeaderBinding(LinearLayoutCompat rootView,
      LinearLayoutCompat header,
      RecyclerView introView,
      GradientTextView avatarView,
      TextView tagsView,
      TextView nameView) {
    this.layoutType = 2;
    this.root = rootView;
    this.header = header;
    this.introView = introView;
    this.avatarView = avatarView;
    this.tagsView = tagsView;
    this.nameView = nameView;
  }

  /**
   * A layoutType 0 instance has a ConstraintLayout root; the other two have a LinearLayoutCompat.
   */
  public View getRoot() {
    // The casts cannot fail because each constructor sets layoutType together with its root's
    // class.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) this.root;
      default:
        return (LinearLayoutCompat) this.root;
    }
  }
}
