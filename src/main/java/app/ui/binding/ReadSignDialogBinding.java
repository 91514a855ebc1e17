/*
 * Binds the dialog_read_sign layout, a ConstraintLayout root with header background and header
 * images, a content image, a mask view, a close image and three text views. inflate creates the
 * tree and calls bind. bind finds the children once and builds the binding, or throws naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ReadSignDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Field names do not always mirror ids: ivHeadBg is found under image_head_bg, ivHeadImg under
   * image_head_img and ivContent under img_content.
   */
  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final View readAwardMask;

  @NonNull
  public final ImageView readGoldTaskCloseImg;

  /**
   * The same object as root; bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final AppCompatTextView tvContent1;

  @NonNull
  public final AppCompatTextView tvContent2;

  private ReadSignDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivHeadBg,
      @NonNull ImageView ivHeadImg, @NonNull ImageView ivContent, @NonNull View readAwardMask,
      @NonNull ImageView readGoldTaskCloseImg, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView tvBtn, @NonNull AppCompatTextView tvContent1,
      @NonNull AppCompatTextView tvContent2) {
    this.root = root;
    this.ivHeadBg = ivHeadBg;
    this.ivHeadImg = ivHeadImg;
    this.ivContent = ivContent;
    this.readAwardMask = readAwardMask;
    this.readGoldTaskCloseImg = readGoldTaskCloseImg;
    this.container = container;
    this.tvBtn = tvBtn;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadSignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSignDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_read_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSignDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups follow field order. If read_award_mask is the first absent view, id holds it when
    // the block is left, and later views such as tv_btn are not checked.
    missingId: {
      id = R.id.image_head_bg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.image_head_img;
      ImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.img_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.read_award_mask;
      View readAwardMask = ViewBindings.findChildViewById(rootView, id);
      if (readAwardMask == null) {
        break missingId;
      }

      id = R.id.read_gold_task_close_img;
      ImageView readGoldTaskCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (readGoldTaskCloseImg == null) {
        break missingId;
      }

      // A cast, not a lookup, so id keeps read_gold_task_close_img's value. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_btn;
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      AppCompatTextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      // container is passed twice, filling both the private root and the public container field.
      return new ReadSignDialogBinding(container, ivHeadBg, ivHeadImg, ivContent, readAwardMask,
          readGoldTaskCloseImg, container, tvBtn, tvContent1, tvContent2);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
