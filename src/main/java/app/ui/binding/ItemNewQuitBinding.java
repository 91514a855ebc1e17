/*
 * Binds item_new_quit, a ConstraintLayout with a title, content, a classify text, two mark texts,
 * a button text and an image. The inflate overloads create the tree and delegate to bind, which
 * resolves seven children in a fixed order and throws NullPointerException naming the first
 * missing id. It then builds an immutable holder whose root is the layout's top-level view.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
* View binding for the item_new_quit layout.
*/
public final class ItemNewQuitBinding implements RootProvider {

	@NonNull
	private final ConstraintLayout root;

	/**
	 * Bound from R.id.item_quit_btn and cast to AppCompatTextView, so that id must name a text
	 * view in the layout.
	 */
	@NonNull
	public final AppCompatTextView quitButton;

	@NonNull
	public final AppCompatTextView quitClassify;

	@NonNull
	public final AppCompatTextView quitContent;

	@NonNull
	public final ImageView quitImage;

	/**
	 * quitMark1 and quitMark2 come from R.id.item_quit_mark1 and R.id.item_quit_mark2; they are
	 * separate views, and bind checks each id on its own.
	 */
	@NonNull
	public final AppCompatTextView quitMark1;

	@NonNull
	public final AppCompatTextView quitMark2;

	@NonNull
	public final AppCompatTextView quitTitle;

	/**
	 * Six of the seven children are AppCompatTextView, so argument order is checked only by
	 * position: swapping two of them compiles but binds the wrong views.
	 */
	private ItemNewQuitBinding(
			@NonNull ConstraintLayout root,
			@NonNull AppCompatTextView quitButton,
			@NonNull AppCompatTextView quitClassify,
			@NonNull AppCompatTextView quitContent,
			@NonNull ImageView quitImage,
			@NonNull AppCompatTextView quitMark1,
			@NonNull AppCompatTextView quitMark2,
			@NonNull AppCompatTextView quitTitle) {
		this.root = root;
		this.quitButton = quitButton;
		this.quitClassify = quitClassify;
		this.quitContent = quitContent;
		this.quitImage = quitImage;
		this.quitMark1 = quitMark1;
		this.quitMark2 = quitMark2;
		this.quitTitle = quitTitle;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ItemNewQuitBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemNewQuitBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is always false here, so parent only supplies layout params. addView
		// attaches the view when requested and then needs a non-null parent.
		View root = inflater.inflate(R.layout.item_new_quit, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemNewQuitBinding bind(@NonNull View root) {
		// id and v are reassigned for each lookup, so the error message always names the id that
		// was just searched.
		int id = R.id.item_quit_btn;
		View v;
		
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView quitButton = (AppCompatTextView) v;
		
		id = R.id.item_quit_classify;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView quitClassify = (AppCompatTextView) v;
		
		id = R.id.item_quit_content;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView quitContent = (AppCompatTextView) v;
		
		// The image is cast to ImageView, the only child that is not a text view.
		id = R.id.item_quit_img;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		ImageView quitImage = (ImageView) v;
		
		id = R.id.item_quit_mark1;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView quitMark1 = (AppCompatTextView) v;
		
		id = R.id.item_quit_mark2;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView quitMark2 = (AppCompatTextView) v;
		
		id = R.id.item_quit_title;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView quitTitle = (AppCompatTextView) v;
		
		// The root cast happens only after all seven lookups succeed.
		return new ItemNewQuitBinding((ConstraintLayout) root, quitButton, quitClassify, quitContent,
				quitImage, quitMark1, quitMark2, quitTitle);
	}

}
