/*
 * Wraps the fragment_book_store_item_img_tips layout, a RelativeLayout root with a single image
 * child. Either inflate overload creates the view tree and hands it to bind, which finds the child
 * by id and builds an immutable holder; bind can also be called on a tree inflated elsewhere.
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

/**
* View binding for the fragment_book_store_item_img_tips layout.
*/
public final class BookStoreItemImgTipsBinding implements RootProvider {

	@NonNull
	private final RelativeLayout root;

	/**
	 * Filled from R.id.book_store_item_bottom_img; bind throws before construction if that view is
	 * absent, so this field is never null.
	 */
	@NonNull
	public final YYImageView bottomImage;

	private BookStoreItemImgTipsBinding(
			@NonNull RelativeLayout root,
			@NonNull YYImageView bottomImage) {
		this.root = root;
		this.bottomImage = bottomImage;
	}

	@NonNull
	@Override
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static BookStoreItemImgTipsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BookStoreItemImgTipsBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_book_store_item_img_tips, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BookStoreItemImgTipsBinding bind(@NonNull View root) {
		int id = R.id.book_store_item_bottom_img;
		View v;
		
		v = ViewFinder.findView(root, id);
		// A failed lookup throws NullPointerException whose message carries the full resource name
		// of the missing id.
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		YYImageView bottomImage = (YYImageView) v;
		
		return new BookStoreItemImgTipsBinding((RelativeLayout) root, bottomImage);
	}

}
