/*
 * Holds typed references to the views of a chapter list item, including a custom wave line view.
 * inflate builds the item tree and passes its root to bind. bind resolves each of its five
 * children in order and throws on the first that is absent, naming its resource. A successful bind
 * returns a binding whose final fields stay tied to that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.fanti.R;

public final class ChapterListItemBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Declared with the custom WaveLineView class, so the view carrying the view_waveline id in the
   * layout must be of that class.
   */
  @NonNull
  public final WaveLineView waveLine;

  private ChapterListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull View divider,
      @NonNull AppCompatImageView lockIcon, @NonNull AppCompatTextView title,
      @NonNull WaveLineView waveLine) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.lockIcon = lockIcon;
    this.title = title;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and the first missing view ends the search. If several views
      // are missing, only the earliest one in this sequence is reported.
      id = R.id.describe;
      AppCompatTextView description = ViewFinder.findView(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line_v;
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lock_iv;
      AppCompatImageView lockIcon = ViewFinder.findView(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // This id comes from a different R class than the other ids here. It has to match the id the
      // chapter list layout gives its title view, or the lookup finds nothing and bind throws.
      id = com.facebook.R.id.title;
      AppCompatTextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_waveline;
      WaveLineView waveLine = ViewFinder.findView(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChapterListItemBinding((ConstraintLayout) rootView, description, divider, lockIcon,
          title, waveLine);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters for that parent
    // without adding it. attachToParent true therefore requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.chapter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
