/*
 * Plain holder for the picture dialog's views, set once in the constructor. Code that fills in the
 * picture, name, description and tags and wires the close and go-chat buttons reads them from
 * these fields.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;

/**
 * Views of the digital human picture dialog (dialog_digital_human_picture): the picture, name,
 * description and tags, the go-chat button and the close button.
 */
public final class DialogDigitalHumanPictureBinding {
  /**
   * Three ConstraintLayouts are kept: root, clContainer and clContainerPicture. Each is a distinct
   * view, so check which one a change is meant for.
   */
  public final ConstraintLayout root;

  public final ConstraintLayout clContainer;

  public final ConstraintLayout clContainerPicture;

  public final ImageView ivClose;

  public final AngleImageView ivVpImg;

  public final RecyclerView rvDhTags;

  public final TextView tvGoChat;

  public final TextView tvVpDesc;

  public final TextView tvVpName;

  /**
   * The three ConstraintLayouts come first, in the order root, clContainer, clContainerPicture,
   * and the three TextViews come last. Swapping two of the same type compiles without error.
   */
  public DialogDigitalHumanPictureBinding(ConstraintLayout root, ConstraintLayout clContainer,
      ConstraintLayout clContainerPicture, ImageView ivClose, AngleImageView ivVpImg,
      RecyclerView rvDhTags, TextView tvGoChat, TextView tvVpDesc, TextView tvVpName) {
    this.root = root;
    this.clContainer = clContainer;
    this.clContainerPicture = clContainerPicture;
    this.ivClose = ivClose;
    this.ivVpImg = ivVpImg;
    this.rvDhTags = rvDhTags;
    this.tvGoChat = tvGoChat;
    this.tvVpDesc = tvVpDesc;
    this.tvVpName = tvVpName;
  }
}
