/*
 * Binds the layout fragment_book_store_item_type_banner_item, whose only required child is the
 * image with id banner_item_img. inflate builds the view and bind checks that this child is
 * present, casts the top view to RelativeLayout, and returns the binding. If the image is missing,
 * bind throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class FragmentBookStoreItemTypeBannerItemBinding implements RootProvider {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView bannerImage;

  private FragmentBookStoreItemTypeBannerItemBinding(@NonNull RelativeLayout root,
      @NonNull ImageView bannerImage) {
    this.root = root;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookStoreItemTypeBannerItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // With only one lookup, the labeled block breaks only when banner_item_img is absent, so
      // that is the only id the message can name.
      id = R.id.banner_item_img;
      ImageView bannerImage = ViewFinder.findView(view, R.id.banner_item_img);
      if (bannerImage == null) {
        break missingId;
      }

      return new FragmentBookStoreItemTypeBannerItemBinding((RelativeLayout) view, bannerImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBookStoreItemTypeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemTypeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true the view is added to parent by hand, which
    // fails if parent is null.
    View view = inflater.inflate(R.layout.fragment_book_store_item_type_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
