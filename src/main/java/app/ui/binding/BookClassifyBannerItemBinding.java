/*
 * Wraps the module_book_classify_item_type_banner_item layout. inflate builds the tree and hands
 * its root to bind, which looks up the single YYImageView by ID and returns a binding whose root
 * is a RelativeLayout. If the image is not found, bind throws a NullPointerException naming the ID
 * instead of returning a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookClassifyBannerItemBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final YYImageView bannerItemImg;

    private BookClassifyBannerItemBinding(@NonNull RelativeLayout root,
            @NonNull YYImageView bannerItemImg) {
        this.root = root;
        this.bannerItemImg = bannerItemImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookClassifyBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookClassifyBannerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_book_classify_item_type_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookClassifyBannerItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // With only one lookup, this labeled block exits early only when banner_item_img is
        // absent, and control lands on the throw below.
        missingId: {
            id = R.id.banner_item_img;
            YYImageView bannerItemImg = ViewFinder.findView(rootView, id);
            if (bannerItemImg == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout.
            return new BookClassifyBannerItemBinding((RelativeLayout) rootView, bannerItemImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
