/*
 * Binds the small-banner feed layout, whose LinearLayout root holds a single Banner found by id.
 * Inflating goes through bind, which throws a NullPointerException naming the id when the Banner
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.banner2.Banner;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookStoreFeedSmallBannerBinding implements RootProvider {

  @NonNull
  private final LinearLayout root;

  @NonNull

  /**
   * 轮播图
   */
  public final Banner banner;

  private BookStoreFeedSmallBannerBinding(@NonNull LinearLayout root, @NonNull Banner banner) {
    this.root = root;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookStoreFeedSmallBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreFeedSmallBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent without attaching; attaching is done below only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_book_store_feed_small_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreFeedSmallBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Banner is the only required child, so this one lookup decides between a binding and
      // the throw below.
      id = R.id.book_store_feed_small_banner_group;
      Banner banner = ViewFinder.findView(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field type.
      return new BookStoreFeedSmallBannerBinding(((LinearLayout) rootView), banner);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
