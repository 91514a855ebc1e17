/*
 * Binds dialog_gold_exchange_free_ad, a ConstraintLayout whose children are a confirm text, a
 * mask, balance, gold and two vip texts, and close and gold images. The inflate overloads create
 * the view tree and pass it to bind, which resolves eight children by id, throws on the first one
 * missing, and builds the holder. The root layout is stored twice, as root and as container, so
 * both refer to one object.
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
* View binding for the dialog_gold_exchange_free_ad layout.
*/
public final class GoldExchangeFreeAdBinding implements RootProvider {

	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final AppCompatTextView awardBtnConfirm;

	/**
	 * A plain View from R.id.read_award_mask; no cast is applied, so any view type is accepted.
	 */
	@NonNull
	public final View awardMask;

	/**
	 * The same object as root; bind never looks it up by id.
	 */
	@NonNull
	public final ConstraintLayout container;

	/**
	 * The remaining fields come from ids prefixed read_gold_task_, e.g. balanceText from
	 * read_gold_task_balance_tv and closeImage from read_gold_task_close_img.
	 */
	@NonNull
	public final AppCompatTextView balanceText;

	@NonNull
	public final ImageView closeImage;

	@NonNull
	public final ImageView goldImage;

	@NonNull
	public final AppCompatTextView goldText;

	@NonNull
	public final AppCompatTextView vipTitleText;

	@NonNull
	public final AppCompatTextView vipText;

	/**
	 * The parameter order puts awardBtnConfirm and awardMask before container, matching the lookup
	 * order in bind; bind passes the same layout in the first and fourth positions.
	 */
	private GoldExchangeFreeAdBinding(
			@NonNull ConstraintLayout root,
			@NonNull AppCompatTextView awardBtnConfirm,
			@NonNull View awardMask,
			@NonNull ConstraintLayout container,
			@NonNull AppCompatTextView balanceText,
			@NonNull ImageView closeImage,
			@NonNull ImageView goldImage,
			@NonNull AppCompatTextView goldText,
			@NonNull AppCompatTextView vipTitleText,
			@NonNull AppCompatTextView vipText) {
		this.root = root;
		this.awardBtnConfirm = awardBtnConfirm;
		this.awardMask = awardMask;
		this.container = container;
		this.balanceText = balanceText;
		this.closeImage = closeImage;
		this.goldImage = goldImage;
		this.goldText = goldText;
		this.vipTitleText = vipTitleText;
		this.vipText = vipText;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static GoldExchangeFreeAdBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static GoldExchangeFreeAdBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attachToRoot false returns the layout's own root, and parent only lends
		// layout params. When attachToParent is true the view is added afterwards, which requires
		// a non-null parent.
		View root = inflater.inflate(R.layout.dialog_gold_exchange_free_ad, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static GoldExchangeFreeAdBinding bind(@NonNull View root) {
		int id = R.id.read_award_btn_confirm;
		View v;
		
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView awardBtnConfirm = (AppCompatTextView) v;
		
		id = R.id.read_award_mask;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		View awardMask = v;
		
		// The root is cast between the second and third lookups. A root that is not a
		// ConstraintLayout therefore throws ClassCastException after the confirm and mask lookups
		// succeed, but before the rest are checked.
		ConstraintLayout layout = (ConstraintLayout) root;
		
		id = R.id.read_gold_task_balance_tv;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView balanceText = (AppCompatTextView) v;
		
		id = R.id.read_gold_task_close_img;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		ImageView closeImage = (ImageView) v;
		
		id = R.id.read_gold_task_gold_img;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		ImageView goldImage = (ImageView) v;
		
		id = R.id.read_gold_task_gold_tv;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView goldText = (AppCompatTextView) v;
		
		id = R.id.read_gold_task_vip_title_tv;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView vipTitleText = (AppCompatTextView) v;
		
		id = R.id.read_gold_task_vip_tv;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView vipText = (AppCompatTextView) v;
		
		// layout fills both the root and the container parameters.
		return new GoldExchangeFreeAdBinding(layout, awardBtnConfirm, awardMask,
				layout, balanceText, closeImage, goldImage, goldText, vipTitleText, vipText);
	}

}
