/*
 * Binds floating_view, whose top-level ConstraintLayout holds a circular book cover, a night mask
 * over it, and close and play images. bind treats the root itself as the container, resolves the
 * four children by id, and stores the same ConstraintLayout as both root and container, so
 * getRoot() and container always refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.fanti.R;

/**
* View binding for the floating_view layout.
*/
public final class FloatingViewBinding implements RootProvider {

	@NonNull
	private final ConstraintLayout root;

	/**
	 * Not looked up by id: it is the root cast at the start of bind, and is identical to root.
	 */
	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final CircularImageView bookCoverImage;

	/**
	 * A plain View from R.id.book_cover_night_mode, stored without a cast.
	 */
	@NonNull
	public final View bookCoverNightMask;

	/**
	 * closeImage and playImage come from R.id.close_iv and R.id.play_iv.
	 */
	@NonNull
	public final AppCompatImageView closeImage;

	@NonNull
	public final AppCompatImageView playImage;

	private FloatingViewBinding(
			@NonNull ConstraintLayout root,
			@NonNull ConstraintLayout container,
			@NonNull CircularImageView bookCoverImage,
			@NonNull View bookCoverNightMask,
			@NonNull AppCompatImageView closeImage,
			@NonNull AppCompatImageView playImage) {
		this.root = root;
		this.container = container;
		this.bookCoverImage = bookCoverImage;
		this.bookCoverNightMask = bookCoverNightMask;
		this.closeImage = closeImage;
		this.playImage = playImage;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FloatingViewBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// parent only supplies layout params here. Attaching is done by addView when
		// attachToParent is true, which needs a non-null parent.
		View root = inflater.inflate(R.layout.floating_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FloatingViewBinding bind(@NonNull View root) {
		// This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
		// ClassCastException even if all the children exist.
		ConstraintLayout container = (ConstraintLayout) root;
		int id = R.id.book_cover_iv;
		View v;
		
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		CircularImageView bookCoverImage = (CircularImageView) v;
		
		id = R.id.book_cover_night_mode;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		View bookCoverNightMask = v;
		
		id = R.id.close_iv;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatImageView closeImage = (AppCompatImageView) v;
		
		id = R.id.play_iv;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatImageView playImage = (AppCompatImageView) v;
		
		// container fills both the root and the container parameters.
		return new FloatingViewBinding(container, container,
				bookCoverImage, bookCoverNightMask, closeImage, playImage);
	}

}
