/*
 * Ties the views of the fragment_book_store_feed_small_banner_img layout to typed fields: a
 * LinearLayout root holding a cover image, a description text, a title text, a view-count text and
 * an eye icon. Both inflate overloads inflate the layout and hand its root to bind, and bind can
 * also be called on a view the caller already has. bind looks up the five children in a fixed
 * order and builds the holder only when every one is found. Otherwise it throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class FeedSmallBannerImgBinding implements RootProvider {
  /**
   * Private, so callers reach the root only through getRoot, the RootProvider method.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final AppCompatTextView des;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView viewCount;

  @NonNull
  public final ImageView eyeIcon;

  /**
   * Private: instances come only from bind, which passes a view for every parameter.
   */
  private FeedSmallBannerImgBinding(@NonNull LinearLayout root, @NonNull ImageView cover,
      @NonNull AppCompatTextView des, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView viewCount, @NonNull ImageView eyeIcon) {
    this.root = root;
    this.cover = cover;
    this.des = des;
    this.title = title;
    this.viewCount = viewCount;
    this.eyeIcon = eyeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedSmallBannerImgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. Success
    // returns from inside the block, so the code after it runs only on failure. Lookups after the
    // first miss never run.
    missingId: {
      id = R.id.book_store_feed_small_banner_img_cover;
      ImageView cover = ViewFinder.findView(rootView, R.id.book_store_feed_small_banner_img_cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_store_feed_small_banner_img_des;
      AppCompatTextView des = ViewFinder.findView(rootView, R.id.book_store_feed_small_banner_img_des);
      if (des == null) {
        break missingId;
      }

      id = R.id.book_store_feed_small_banner_img_title;
      AppCompatTextView title = ViewFinder.findView(rootView, R.id.book_store_feed_small_banner_img_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.book_store_feed_small_banner_img_ucount;
      AppCompatTextView viewCount = ViewFinder.findView(rootView, R.id.book_store_feed_small_banner_img_ucount);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.book_store_feed_small_banner_u_eye;
      ImageView eyeIcon = ViewFinder.findView(rootView, R.id.book_store_feed_small_banner_u_eye);
      if (eyeIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FeedSmallBannerImgBinding((LinearLayout) rootView, cover, des, title, viewCount,
          eyeIcon);
    }
    // getResourceName yields the form package:type/entry, so the message shows the id's name
    // rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeedSmallBannerImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSmallBannerImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still supplies LayoutParams, but
    // inflate would return the parent if it attached, and bind needs the layout's own root. The
    // view is added by hand below instead.
    View root = inflater.inflate(R.layout.fragment_book_store_feed_small_banner_img, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
