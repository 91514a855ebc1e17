/*
 * Builds typed references to the views of one message list entry: a banner and an icon image plus
 * five text labels, all under a ConstraintLayout root. Both inflate overloads create the layout
 * and pass its root to bind, and bind also accepts a view inflated elsewhere. bind resolves the
 * seven views in a fixed order and either returns a complete instance or throws naming the first
 * absent id.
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

public final class HolderMessageItemBinding implements RootProvider {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final ImageView banner;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final AppCompatTextView content;

	@NonNull
	public final AppCompatTextView detail;

	@NonNull
	public final AppCompatTextView name;

	@NonNull
	public final AppCompatTextView time;

	@NonNull
	public final AppCompatTextView title;

	/**
	 * Stores the seven views exactly as bind found them, with no checks of its own.
	 */
	private HolderMessageItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView banner,
			@NonNull ImageView icon, @NonNull AppCompatTextView content,
			@NonNull AppCompatTextView detail, @NonNull AppCompatTextView name,
			@NonNull AppCompatTextView time, @NonNull AppCompatTextView title) {
		this.root = root;
		this.banner = banner;
		this.icon = icon;
		this.content = content;
		this.detail = detail;
		this.name = name;
		this.time = time;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static HolderMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root is neither attached nor given layout params from a
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HolderMessageItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false keeps the returned view as the layout root, which bind
		// needs. When attachToParent is true, the view is added afterwards, and that requires a
		// non-null parent.
		View root = inflater.inflate(R.layout.holder_message_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HolderMessageItemBinding bind(@NonNull View rootView) {
		// Updated before each lookup so that, once the block is left early, it identifies the
		// missing view.
		int id;
		// Leaving this block early means the view with the current id is missing.
		missingId: {
			// The banner is checked first, so a layout missing both image_msg_banner and
			// tv_msg_title reports only the banner.
			id = R.id.image_msg_banner;
			ImageView banner = (ImageView) ViewFinder.findView(rootView,R.id.image_msg_banner);
			if (banner == null) {
				break missingId;
			}

			id = R.id.image_msg_icon;
			ImageView icon = (ImageView) ViewFinder.findView(rootView,R.id.image_msg_icon);
			if (icon == null) {
				break missingId;
			}

			id = R.id.tv_msg_content;
			AppCompatTextView content = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_msg_content);
			if (content == null) {
				break missingId;
			}

			id = R.id.tv_msg_detail;
			AppCompatTextView detail = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_msg_detail);
			if (detail == null) {
				break missingId;
			}

			id = R.id.tv_msg_name;
			AppCompatTextView name = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_msg_name);
			if (name == null) {
				break missingId;
			}

			id = R.id.tv_msg_time;
			AppCompatTextView time = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_msg_time);
			if (time == null) {
				break missingId;
			}

			id = R.id.tv_msg_title;
			AppCompatTextView title = (AppCompatTextView) ViewFinder.findView(rootView,R.id.tv_msg_title);
			if (title == null) {
				break missingId;
			}

			// This cast requires the layout's root to be a ConstraintLayout.
			return new HolderMessageItemBinding((ConstraintLayout) rootView, banner,
					icon, content,
					detail, name,
					time, title);
		}
		// Only reached through a break. The resource name makes the message readable instead of
		// showing a bare integer.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
