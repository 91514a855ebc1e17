/*
 * Wraps the chapter-end banner layout in typed fields so callers can skip repeated lookups. Both
 * inflate paths inflate the layout and pass its root to bind. bind casts the root, looks up the
 * four child views by id, and either builds the binding or throws an exception naming the first id
 * it could not find.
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

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ReadChapterEndBannerBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, because bind passes the inflated view as both arguments.
   */
  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final AppCompatTextView describe;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final AppCompatTextView title;

  private ReadChapterEndBannerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout banner, @NonNull AppCompatTextView describe, @NonNull ImageView img,
      @NonNull ImageView mask, @NonNull AppCompatTextView title) {
    this.root = root;
    this.banner = banner;
    this.describe = describe;
    this.img = img;
    this.mask = mask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadChapterEndBannerBinding bind(@NonNull View view) {
    // The root serves as the banner itself. A root that is not a ConstraintLayout fails here with
    // a ClassCastException before any child lookup runs.
    ConstraintLayout banner = (ConstraintLayout) view;
    // Always holds the id of the lookup in progress, so the message below names the view that
    // failed. For example, if img is absent, id still equals the img id when control reaches the
    // throw.
    int id;
    id = R.id.read_chapter_end_banner_describe;
    AppCompatTextView describe = ViewFinder.findView(view, R.id.read_chapter_end_banner_describe);
    if (describe != null) {
      id = R.id.read_chapter_end_banner_img;
      ImageView img = ViewFinder.findView(view, R.id.read_chapter_end_banner_img);
      if (img != null) {
        id = R.id.read_chapter_end_banner_mask;
        ImageView mask = ViewFinder.findView(view, R.id.read_chapter_end_banner_mask);
        if (mask != null) {
          id = R.id.read_chapter_end_banner_title;
          AppCompatTextView title = ViewFinder.findView(view, R.id.read_chapter_end_banner_title);
          if (title != null) {
            return new ReadChapterEndBannerBinding(banner, banner, describe, img, mask, title);
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReadChapterEndBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root, and the view stays
    // unattached.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ReadChapterEndBannerBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    // attachToRoot is false, so the parent only supplies layout params and attaching happens by
    // hand below. That step needs a non-null parent whenever attached is true.
    View root = inflater.inflate(R.layout.read_chapter_end_banner, parent, false);
    if (attached) {
      parent.addView(root);
    }
    return bind(root);
  }
}
