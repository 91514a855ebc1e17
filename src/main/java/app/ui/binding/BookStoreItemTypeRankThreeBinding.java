/*
 * Holds the twelve child views of the fragment_book_store_item_type_rank_three layout, arranged as
 * left, center and right slots that each have a container, a cover image, a rank tag and a book
 * name. The inflate overloads build the view tree and pass it to bind, which resolves every id in
 * a fixed order and then calls the private constructor; the root itself is cast to LinearLayout.
 * The result is a set of direct view references, so callers need no further lookups.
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
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

/**
* View binding for the fragment_book_store_item_type_rank_three layout.
*/
public final class BookStoreItemTypeRankThreeBinding implements RootProvider {

	@NonNull
	private final LinearLayout root;

	/**
	 * The ids follow a different scheme from the field names: containers and covers come from
	 * book_*_container and book_*_cover, tags from rank_*_tag, and names from tv_*_book_name.
	 */
	@NonNull
	public final LinearLayout centerContainer;

	@NonNull
	public final ImageView centerCover;

	@NonNull
	public final LinearLayout leftContainer;

	@NonNull
	public final ImageView leftCover;

	@NonNull
	public final LinearLayout rightContainer;

	@NonNull
	public final ImageView rightCover;

	/**
	 * Rank tags are cast to YYImageView rather than plain ImageView, so bind throws
	 * ClassCastException if the layout declares another type for these ids.
	 */
	@NonNull
	public final YYImageView centerRankTag;

	@NonNull
	public final YYImageView leftRankTag;

	@NonNull
	public final YYImageView rightRankTag;

	@NonNull
	public final AppCompatTextView centerBookName;

	@NonNull
	public final AppCompatTextView leftBookName;

	@NonNull
	public final AppCompatTextView rightBookName;

	/**
	 * The constructor only stores references, and the twelve children share just four types.
	 * Argument order is therefore checked only by position: swapping leftCover and rightCover, for
	 * example, compiles but binds the wrong slots.
	 */
	private BookStoreItemTypeRankThreeBinding(
			@NonNull LinearLayout root,
			@NonNull LinearLayout centerContainer,
			@NonNull ImageView centerCover,
			@NonNull LinearLayout leftContainer,
			@NonNull ImageView leftCover,
			@NonNull LinearLayout rightContainer,
			@NonNull ImageView rightCover,
			@NonNull YYImageView centerRankTag,
			@NonNull YYImageView leftRankTag,
			@NonNull YYImageView rightRankTag,
			@NonNull AppCompatTextView centerBookName,
			@NonNull AppCompatTextView leftBookName,
			@NonNull AppCompatTextView rightBookName) {
		this.root = root;
		this.centerContainer = centerContainer;
		this.centerCover = centerCover;
		this.leftContainer = leftContainer;
		this.leftCover = leftCover;
		this.rightContainer = rightContainer;
		this.rightCover = rightCover;
		this.centerRankTag = centerRankTag;
		this.leftRankTag = leftRankTag;
		this.rightRankTag = rightRankTag;
		this.centerBookName = centerBookName;
		this.leftBookName = leftBookName;
		this.rightBookName = rightBookName;
	}

	/**
	 * Returns the LinearLayout that was passed to bind, which is the layout's top-level view.
	 */
	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static BookStoreItemTypeRankThreeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater always receives attachToRoot false, so it returns the layout's own root rather
	 * than parent, and parent only supplies layout parameters. When attachToParent is true the
	 * root is added afterwards, which requires parent to be non-null.
	 */
	@NonNull
	public static BookStoreItemTypeRankThreeBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_three, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Looks up the children in a fixed sequence and stops at the first missing id, so the error
	 * reports only that id even if several are absent.
	 */
	@NonNull
	public static BookStoreItemTypeRankThreeBinding bind(@NonNull View root) {
		// id and v are reused for every lookup, so each exception message names the id that just
		// failed.
		int id = R.id.book_center_container;
		View v;
		
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		LinearLayout centerContainer = (LinearLayout) v;
		
		id = R.id.book_center_cover;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		ImageView centerCover = (ImageView) v;
		
		id = R.id.book_left_container;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		LinearLayout leftContainer = (LinearLayout) v;
		
		id = R.id.book_left_cover;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		ImageView leftCover = (ImageView) v;
		
		id = R.id.book_right_container;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		LinearLayout rightContainer = (LinearLayout) v;
		
		id = R.id.book_right_cover;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		ImageView rightCover = (ImageView) v;
		
		id = R.id.rank_center_tag;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		YYImageView centerRankTag = (YYImageView) v;
		
		id = R.id.rank_left_tag;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		YYImageView leftRankTag = (YYImageView) v;
		
		id = R.id.rank_right_tag;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		YYImageView rightRankTag = (YYImageView) v;
		
		id = R.id.tv_center_book_name;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView centerBookName = (AppCompatTextView) v;
		
		id = R.id.tv_left_book_name;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView leftBookName = (AppCompatTextView) v;
		
		id = R.id.tv_right_book_name;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView rightBookName = (AppCompatTextView) v;
		
		// The root must itself be a LinearLayout; otherwise this cast throws ClassCastException,
		// but only after all twelve children were found.
		return new BookStoreItemTypeRankThreeBinding((LinearLayout) root,
				centerContainer, centerCover, leftContainer, leftCover, rightContainer, rightCover,
				centerRankTag, leftRankTag, rightRankTag, centerBookName, leftBookName, rightBookName);
	}

}
