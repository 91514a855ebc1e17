/*
 * Builds typed references to the views of a sign-in style 2 item: a bottom FrameLayout container,
 * four images and two text labels under a FrameLayout root. Both inflate overloads create the
 * layout and pass its root to bind, which also accepts a view inflated elsewhere. bind checks the
 * seven views in a fixed order and throws at the first absent one, so an instance never holds a
 * null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class SignStyle2ItemBinding implements RootProvider {
	@NonNull
	private final FrameLayout root;

	@NonNull
	public final FrameLayout bottomContainer;

	@NonNull
	public final ImageView alreadyReceived;

	@NonNull
	public final ImageView awardType;

	@NonNull
	public final ImageView curDayAnim;

	@NonNull
	public final ImageView nextDayTips;

	@NonNull
	public final AppCompatTextView awardNum;

	@NonNull
	public final AppCompatTextView dayNum;

	/**
	 * Parameters follow the field order, and bind must pass the four ImageViews in this same
	 * order, since a swap would still compile.
	 */
	private SignStyle2ItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout bottomContainer,
			@NonNull ImageView alreadyReceived, @NonNull ImageView awardType,
			@NonNull ImageView curDayAnim, @NonNull ImageView nextDayTips,
			@NonNull AppCompatTextView awardNum, @NonNull AppCompatTextView dayNum) {
		this.root = root;
		this.bottomContainer = bottomContainer;
		this.alreadyReceived = alreadyReceived;
		this.awardType = awardType;
		this.curDayAnim = curDayAnim;
		this.nextDayTips = nextDayTips;
		this.awardNum = awardNum;
		this.dayNum = dayNum;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static SignStyle2ItemBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the returned root is detached and has no layout params from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SignStyle2ItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false keeps the returned view as the layout root that bind
		// expects. attachToParent then adds it manually, which needs a non-null parent.
		View root = inflater.inflate(R.layout.item_sign_style2_normal, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * For example, if iv_cur_day_anim is absent, the lookups for fl_bottom_container,
	 * iv_already_received and iv_award_type succeed. id then holds iv_cur_day_anim, the break
	 * leaves the block, and the remaining three views are never searched.
	 */
	@NonNull
	public static SignStyle2ItemBinding bind(@NonNull View rootView) {
		// Set before each lookup so that, after a break, it still holds the id that was not found.
		int id;
		// Leaving this block early means the view with the current id is missing.
		missingId: {
			id = R.id.fl_bottom_container;
			FrameLayout bottomContainer = (FrameLayout) ViewFinder.findView(rootView,R.id.fl_bottom_container);
			if (bottomContainer == null) {
				break missingId;
			}

			id = R.id.iv_already_received;
			ImageView alreadyReceived = (ImageView) ViewFinder.findView(rootView,R.id.iv_already_received);
			if (alreadyReceived == null) {
				break missingId;
			}

			id = R.id.iv_award_type;
			ImageView awardType = (ImageView) ViewFinder.findView(rootView,R.id.iv_award_type);
			if (awardType == null) {
				break missingId;
			}

			id = R.id.iv_cur_day_anim;
			ImageView curDayAnim = (ImageView) ViewFinder.findView(rootView,R.id.iv_cur_day_anim);
			if (curDayAnim == null) {
				break missingId;
			}

			id = R.id.iv_next_day_tips;
			ImageView nextDayTips = (ImageView) ViewFinder.findView(rootView,R.id.iv_next_day_tips);
			if (nextDayTips == null) {
				break missingId;
			}

			id = R.id.tv_award_num;
			AppCompatTextView awardNum = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_award_num);
			if (awardNum == null) {
				break missingId;
			}

			id = R.id.tv_day_num;
			AppCompatTextView dayNum = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_day_num);
			if (dayNum == null) {
				break missingId;
			}

			// This cast requires the layout's root to be a FrameLayout; any other type throws
			// ClassCastException.
			return new SignStyle2ItemBinding((FrameLayout) rootView, bottomContainer,
					alreadyReceived, awardType,
					curDayAnim, nextDayTips,
					awardNum, dayNum);
		}
		// Only a break reaches this line. The resource name lets the message show the id's name
		// rather than a raw number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
