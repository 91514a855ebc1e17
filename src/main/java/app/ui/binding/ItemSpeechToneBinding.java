/*
 * Binds the item_speech_tone layout, a ConstraintLayout row, to typed fields for its cover image,
 * name, two usage texts, usage icon and usage group. bind casts the root, then finds six children
 * by id in order; the first that is missing stops the search, and its resource name goes into a
 * NullPointerException. The inflate overloads build the layout and then call bind, so both paths
 * apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ItemSpeechToneBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as layout, since both come from rootView.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Not a child lookup: bind assigns rootView itself here, so layout and root reference one view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView noRightUseText;

  @NonNull
  public final AppCompatImageView rightUseImg;

  /**
   * A ConstraintLayout Group is a helper view in the hierarchy, so bind finds it by id like the
   * other children.
   */
  @NonNull
  public final Group rightUseRoot;

  @NonNull
  public final AppCompatTextView rightUseText;

  private ItemSpeechToneBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull ImageView coverImg, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView noRightUseText, @NonNull AppCompatImageView rightUseImg,
      @NonNull Group rightUseRoot, @NonNull AppCompatTextView rightUseText) {
    this.root = root;
    this.layout = layout;
    this.coverImg = coverImg;
    this.nameText = nameText;
    this.noRightUseText = noRightUseText;
    this.rightUseImg = rightUseImg;
    this.rightUseRoot = rightUseRoot;
    this.rightUseText = rightUseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each id is set before its lookup, so the value left in id at a break is the first absent
   * view's. For example, with the cover and name found but the no-right text absent, id holds
   * item_speech_tone_no_right_ues_tv.
   */
  @NonNull
  public static ItemSpeechToneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws a ClassCastException
      // even if every child is present.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.item_speech_tone_cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, R.id.item_speech_tone_cover_img);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.item_speech_tone_name_tv;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, R.id.item_speech_tone_name_tv);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_speech_tone_no_right_ues_tv;
      AppCompatTextView noRightUseText = ViewBindings.findChildViewById(rootView, R.id.item_speech_tone_no_right_ues_tv);
      if (noRightUseText == null) {
        break missingId;
      }

      id = R.id.item_speech_tone_right_ues_img;
      AppCompatImageView rightUseImg = ViewBindings.findChildViewById(rootView, R.id.item_speech_tone_right_ues_img);
      if (rightUseImg == null) {
        break missingId;
      }

      id = R.id.item_speech_tone_right_ues_root;
      Group rightUseRoot = ViewBindings.findChildViewById(rootView, R.id.item_speech_tone_right_ues_root);
      if (rightUseRoot == null) {
        break missingId;
      }

      id = R.id.item_speech_tone_right_ues_tv;
      AppCompatTextView rightUseText = ViewBindings.findChildViewById(rootView, R.id.item_speech_tone_right_ues_tv);
      if (rightUseText == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored in layout.
      return new ItemSpeechToneBinding((ConstraintLayout) rootView, layout, coverImg, nameText,
          noRightUseText, rightUseImg, rightUseRoot, rightUseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSpeechToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeechToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself. This keeps parent for layout
    // params only. It needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_speech_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
