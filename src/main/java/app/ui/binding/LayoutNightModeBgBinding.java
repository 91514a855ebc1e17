/*
 * Binds layout_night_mode_bg, a ConstraintLayout with no child lookups. bind only checks the root
 * and stores it as both root and container, so the two fields are one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import com.evveza.fanti.R;

/**
* View binding for the layout_night_mode_bg layout.
*/
public final class LayoutNightModeBgBinding implements RootProvider {

	@NonNull
	private final ConstraintLayout root;

	/**
	 * Identical to root; no child lookup fills it.
	 */
	@NonNull
	public final ConstraintLayout container;

	private LayoutNightModeBgBinding(
			@NonNull ConstraintLayout root,
			@NonNull ConstraintLayout container) {
		this.root = root;
		this.container = container;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static LayoutNightModeBgBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutNightModeBgBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// With attachToRoot false the inflater returns the layout root. addView attaches it only
		// on request, and then needs a non-null parent.
		View root = inflater.inflate(R.layout.layout_night_mode_bg, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutNightModeBgBinding bind(@NonNull View root) {
		// A null root throws NullPointerException with message rootView, before any cast is
		// attempted.
		if (root == null) {
			throw new NullPointerException("rootView");
		}
		
		return new LayoutNightModeBgBinding((ConstraintLayout) root, (ConstraintLayout) root);
	}

}
