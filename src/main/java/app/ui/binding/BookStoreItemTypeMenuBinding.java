/*
 * Builds typed references to the views of the book store type menu: seven images, seven
 * LinearLayout cards, seven text labels and two constraint groups, all under a ConstraintLayout
 * root. Both inflate overloads create the layout and pass its root to bind, and bind can also take
 * a view inflated elsewhere. bind looks up all twenty-three views in a fixed order and creates an
 * instance only when every lookup returns a view. Otherwise it throws, naming the first id that
 * was not found. The index suffixes run 0 to 3 and then 5 to 7.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once an instance exists.
 */
public final class BookStoreItemTypeMenuBinding implements RootProvider {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final ImageView menuItem0;

	@NonNull
	public final ImageView menuItem1;

	@NonNull
	public final ImageView menuItem2;

	@NonNull
	public final ImageView menuItem3;

	@NonNull
	public final ImageView menuItem5;

	@NonNull
	public final ImageView menuItem6;

	@NonNull
	public final ImageView menuItem7;

	@NonNull
	public final LinearLayout menuItemCard0;

	@NonNull
	public final LinearLayout menuItemCard1;

	@NonNull
	public final LinearLayout menuItemCard2;

	@NonNull
	public final LinearLayout menuItemCard3;

	@NonNull
	public final LinearLayout menuItemCard5;

	@NonNull
	public final LinearLayout menuItemCard6;

	@NonNull
	public final LinearLayout menuItemCard7;

	@NonNull
	public final AppCompatTextView menuItemText0;

	@NonNull
	public final AppCompatTextView menuItemText1;

	@NonNull
	public final AppCompatTextView menuItemText2;

	@NonNull
	public final AppCompatTextView menuItemText3;

	@NonNull
	public final AppCompatTextView menuItemText5;

	@NonNull
	public final AppCompatTextView menuItemText6;

	@NonNull
	public final AppCompatTextView menuItemText7;

	@NonNull
	public final Group menuGroup1;

	@NonNull
	public final Group menuGroup2;

	/**
	 * Only stores views that bind has already checked for null. Many parameters share a type, so
	 * the compiler cannot catch two swapped arguments; the argument order in bind must follow this
	 * parameter list exactly.
	 */
	private BookStoreItemTypeMenuBinding(@NonNull ConstraintLayout root,
			@NonNull ImageView menuItem0, @NonNull ImageView menuItem1,
			@NonNull ImageView menuItem2, @NonNull ImageView menuItem3,
			@NonNull ImageView menuItem5, @NonNull ImageView menuItem6,
			@NonNull ImageView menuItem7, @NonNull LinearLayout menuItemCard0,
			@NonNull LinearLayout menuItemCard1,
			@NonNull LinearLayout menuItemCard2,
			@NonNull LinearLayout menuItemCard3,
			@NonNull LinearLayout menuItemCard5,
			@NonNull LinearLayout menuItemCard6,
			@NonNull LinearLayout menuItemCard7,
			@NonNull AppCompatTextView menuItemText0,
			@NonNull AppCompatTextView menuItemText1,
			@NonNull AppCompatTextView menuItemText2,
			@NonNull AppCompatTextView menuItemText3,
			@NonNull AppCompatTextView menuItemText5,
			@NonNull AppCompatTextView menuItemText6,
			@NonNull AppCompatTextView menuItemText7, @NonNull Group menuGroup1,
			@NonNull Group menuGroup2) {
		this.root = root;
		this.menuItem0 = menuItem0;
		this.menuItem1 = menuItem1;
		this.menuItem2 = menuItem2;
		this.menuItem3 = menuItem3;
		this.menuItem5 = menuItem5;
		this.menuItem6 = menuItem6;
		this.menuItem7 = menuItem7;
		this.menuItemCard0 = menuItemCard0;
		this.menuItemCard1 = menuItemCard1;
		this.menuItemCard2 = menuItemCard2;
		this.menuItemCard3 = menuItemCard3;
		this.menuItemCard5 = menuItemCard5;
		this.menuItemCard6 = menuItemCard6;
		this.menuItemCard7 = menuItemCard7;
		this.menuItemText0 = menuItemText0;
		this.menuItemText1 = menuItemText1;
		this.menuItemText2 = menuItemText2;
		this.menuItemText3 = menuItemText3;
		this.menuItemText5 = menuItemText5;
		this.menuItemText6 = menuItemText6;
		this.menuItemText7 = menuItemText7;
		this.menuGroup1 = menuGroup1;
		this.menuGroup2 = menuGroup2;
	}

	/**
	 * Satisfies RootProvider with the stored root, typed as ConstraintLayout.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static BookStoreItemTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent means the root gets no layout params from a container and is not attached;
		// the caller must place it.
		return inflate(inflater, null, false);
	}

	/**
	 * parent is passed to the inflater only so the root's layout attributes become params suited
	 * to that parent. Attaching is then done by hand when attachToParent is true, which requires a
	 * non-null parent.
	 */
	@NonNull
	public static BookStoreItemTypeMenuBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always false here: with true, LayoutInflater would return the parent rather than the
		// layout's root, and bind would search and cast the wrong view.
		View root = inflater.inflate(R.layout.fragment_book_store_item_type_menu, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Each lookup is followed by a null check that breaks out of the labelled block. For example,
	 * if book_store_menu_item_card_2 were absent, the seven image lookups and the first two card
	 * lookups would succeed. id would hold the card_2 id when its check fails, and no later view
	 * would be searched.
	 */
	@NonNull
	public static BookStoreItemTypeMenuBinding bind(@NonNull View rootView) {
		// Reassigned before every lookup so that, after a break, it still names the view that was
		// not found.
		int id;
		// Leaving this block early means the view with the current id is missing.
		missingId: {
			id = R.id.book_store_menu_item_0;
			ImageView menuItem0 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_0);
			if (menuItem0 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_1;
			ImageView menuItem1 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_1);
			if (menuItem1 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_2;
			ImageView menuItem2 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_2);
			if (menuItem2 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_3;
			ImageView menuItem3 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_3);
			if (menuItem3 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_5;
			ImageView menuItem5 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_5);
			if (menuItem5 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_6;
			ImageView menuItem6 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_6);
			if (menuItem6 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_7;
			ImageView menuItem7 = (ImageView) ViewFinder.findView(rootView,R.id.book_store_menu_item_7);
			if (menuItem7 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_0;
			LinearLayout menuItemCard0 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_0);
			if (menuItemCard0 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_1;
			LinearLayout menuItemCard1 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_1);
			if (menuItemCard1 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_2;
			LinearLayout menuItemCard2 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_2);
			if (menuItemCard2 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_3;
			LinearLayout menuItemCard3 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_3);
			if (menuItemCard3 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_5;
			LinearLayout menuItemCard5 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_5);
			if (menuItemCard5 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_6;
			LinearLayout menuItemCard6 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_6);
			if (menuItemCard6 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_card_7;
			LinearLayout menuItemCard7 = (LinearLayout) ViewFinder.findView(rootView,R.id.book_store_menu_item_card_7);
			if (menuItemCard7 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_0;
			AppCompatTextView menuItemText0 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_0);
			if (menuItemText0 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_1;
			AppCompatTextView menuItemText1 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_1);
			if (menuItemText1 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_2;
			AppCompatTextView menuItemText2 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_2);
			if (menuItemText2 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_3;
			AppCompatTextView menuItemText3 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_3);
			if (menuItemText3 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_5;
			AppCompatTextView menuItemText5 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_5);
			if (menuItemText5 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_6;
			AppCompatTextView menuItemText6 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_6);
			if (menuItemText6 == null) {
				break missingId;
			}

			id = R.id.book_store_menu_item_text_7;
			AppCompatTextView menuItemText7 = (AppCompatTextView) ViewFinder.findView(rootView,R.id.book_store_menu_item_text_7);
			if (menuItemText7 == null) {
				break missingId;
			}

			// The groups are checked last, so a missing group is reported only when every earlier
			// view was found.
			id = R.id.menu_item_group1;
			Group menuGroup1 = (Group) ViewFinder.findView(rootView,R.id.menu_item_group1);
			if (menuGroup1 == null) {
				break missingId;
			}

			id = R.id.menu_item_group2;
			Group menuGroup2 = (Group) ViewFinder.findView(rootView,R.id.menu_item_group2);
			if (menuGroup2 == null) {
				break missingId;
			}

			// If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
			// rather than the missing-view message.
			return new BookStoreItemTypeMenuBinding((ConstraintLayout) rootView,
					menuItem0, menuItem1,
					menuItem2, menuItem3,
					menuItem5, menuItem6,
					menuItem7, menuItemCard0,
					menuItemCard1, menuItemCard2,
					menuItemCard3, menuItemCard5,
					menuItemCard6, menuItemCard7,
					menuItemText0, menuItemText1,
					menuItemText2, menuItemText3,
					menuItemText5, menuItemText6,
					menuItemText7, menuGroup1,
					menuGroup2);
		}
		// Only reached through a break. It turns the numeric id into its resource name so the
		// message is readable.
		String missingId = rootView.getResources().getResourceName(id);
		// A layout that lacks a required id fails here, at bind time, instead of later when a
		// field is used.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
