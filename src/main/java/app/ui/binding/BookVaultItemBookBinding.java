/*
 * Builds typed references to the views of one book vault entry: three images, a RelativeLayout
 * background and seven labels under a LinearLayout root. Both inflate overloads create the layout
 * and hand its root to bind, which can also take a view inflated elsewhere. bind finds the eleven
 * views in a fixed order and throws at the first one that is absent, so a built instance never has
 * a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookVaultItemBookBinding implements RootProvider {
	@NonNull
	private final LinearLayout root;

	@NonNull
	public final ImageView cover;

	@NonNull
	public final ImageView mark;

	@NonNull
	public final ImageView sortBg;

	@NonNull
	public final RelativeLayout background;

	@NonNull
	public final AppCompatTextView bookName;

	@NonNull
	public final AppCompatTextView bookType;

	@NonNull
	public final AppCompatTextView hot;

	@NonNull
	public final AppCompatTextView newIntoList;

	@NonNull
	public final AppCompatTextView raiseFast;

	@NonNull
	public final AppCompatTextView sort;

	@NonNull
	public final AppCompatTextView sortNormal;

	/**
	 * Stores the views in the order bind passes them and does no checks of its own.
	 */
	private BookVaultItemBookBinding(@NonNull LinearLayout root, @NonNull ImageView cover,
			@NonNull ImageView mark, @NonNull ImageView sortBg,
			@NonNull RelativeLayout background, @NonNull AppCompatTextView bookName,
			@NonNull AppCompatTextView bookType, @NonNull AppCompatTextView hot,
			@NonNull AppCompatTextView newIntoList, @NonNull AppCompatTextView raiseFast,
			@NonNull AppCompatTextView sort, @NonNull AppCompatTextView sortNormal) {
		this.root = root;
		this.cover = cover;
		this.mark = mark;
		this.sortBg = sortBg;
		this.background = background;
		this.bookName = bookName;
		this.bookType = bookType;
		this.hot = hot;
		this.newIntoList = newIntoList;
		this.raiseFast = raiseFast;
		this.sort = sort;
		this.sortNormal = sortNormal;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static BookVaultItemBookBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root is neither attached nor given a parent's layout
		// params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BookVaultItemBookBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only shapes the layout params here. Attaching is left to the lines below so
		// that bind receives the layout root, not the parent.
		View root = inflater.inflate(R.layout.fragment_book_vault_item_book, parent, false);
		// When this is true, parent must be non-null, or addView fails with a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * For example, if tv_hot is absent, the lookups for cover, mark, sortBg, background, bookName
	 * and bookType succeed. id then holds tv_hot, the break leaves the block, and the thrown
	 * message names tv_hot.
	 */
	@NonNull
	public static BookVaultItemBookBinding bind(@NonNull View rootView) {
		// Kept current before each lookup so the code after the block knows which view was
		// missing.
		int id;
		// Leaving this block early means the view with the current id is missing.
		missingId: {
			id = R.id.iv_cover;
			ImageView cover = (ImageView) ViewFinder.findView(rootView,R.id.iv_cover);
			if (cover == null) {
				break missingId;
			}

			id = R.id.iv_mark;
			ImageView mark = (ImageView) ViewFinder.findView(rootView,R.id.iv_mark);
			if (mark == null) {
				break missingId;
			}

			id = R.id.iv_sort_bg;
			ImageView sortBg = (ImageView) ViewFinder.findView(rootView,R.id.iv_sort_bg);
			if (sortBg == null) {
				break missingId;
			}

			id = R.id.rl_bg;
			RelativeLayout background = (RelativeLayout) ViewFinder.findView(rootView,R.id.rl_bg);
			if (background == null) {
				break missingId;
			}

			id = R.id.tv_book_name;
			AppCompatTextView bookName = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_book_name);
			if (bookName == null) {
				break missingId;
			}

			id = R.id.tv_book_type;
			AppCompatTextView bookType = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_book_type);
			if (bookType == null) {
				break missingId;
			}

			id = R.id.tv_hot;
			AppCompatTextView hot = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_hot);
			if (hot == null) {
				break missingId;
			}

			id = R.id.tv_new_into_list;
			AppCompatTextView newIntoList = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_new_into_list);
			if (newIntoList == null) {
				break missingId;
			}

			id = R.id.tv_raise_fast;
			AppCompatTextView raiseFast = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_raise_fast);
			if (raiseFast == null) {
				break missingId;
			}

			id = R.id.tv_sort;
			AppCompatTextView sort = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_sort);
			if (sort == null) {
				break missingId;
			}

			id = R.id.tv_sort_normal;
			AppCompatTextView sortNormal = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_sort_normal);
			if (sortNormal == null) {
				break missingId;
			}

			// rootView must be a LinearLayout; any other root type throws ClassCastException here.
			return new BookVaultItemBookBinding((LinearLayout) rootView, cover,
					mark, sortBg,
					background, bookName,
					bookType, hot,
					newIntoList, raiseFast,
					sort, sortNormal);
		}
		// Only a break reaches this line, with id set to the first lookup that returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
