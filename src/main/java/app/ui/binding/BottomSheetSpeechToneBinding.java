/*
 * Binds the fragment_bottom_sheet_speech_tone layout, a ConstraintLayout root holding a title, a
 * list, a mask view and a framed line. The inflate overloads create the tree and delegate to bind,
 * which resolves each child by id, throws on the first one missing, and returns an immutable
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
* View binding for the fragment_bottom_sheet_speech_tone layout.
*/
public final class BottomSheetSpeechToneBinding implements RootProvider {

	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final FrameLayout toneLine;

	/**
	 * Kept as a plain View: bind applies no cast, so any view type under R.id.speech_tone_mask is
	 * accepted.
	 */
	@NonNull
	public final View toneMask;

	/**
	 * Filled from R.id.speech_tone_recyc; bind sets no adapter or layout manager on it.
	 */
	@NonNull
	public final RecyclerView toneRecycler;

	@NonNull
	public final AppCompatTextView toneTitle;

	private BottomSheetSpeechToneBinding(
			@NonNull ConstraintLayout root,
			@NonNull FrameLayout toneLine,
			@NonNull View toneMask,
			@NonNull RecyclerView toneRecycler,
			@NonNull AppCompatTextView toneTitle) {
		this.root = root;
		this.toneLine = toneLine;
		this.toneMask = toneMask;
		this.toneRecycler = toneRecycler;
		this.toneTitle = toneTitle;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static BottomSheetSpeechToneBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent goes to the inflater with attachToRoot false, so its layout params apply without
	 * attaching the view. The later addView attaches only when asked, and in that case parent must
	 * be non-null.
	 */
	@NonNull
	public static BottomSheetSpeechToneBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_bottom_sheet_speech_tone, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BottomSheetSpeechToneBinding bind(@NonNull View root) {
		int id = R.id.speech_tone_line;
		View v;
		
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		FrameLayout toneLine = (FrameLayout) v;
		
		id = R.id.speech_tone_mask;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		View toneMask = v;
		
		id = R.id.speech_tone_recyc;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		RecyclerView toneRecycler = (RecyclerView) v;
		
		id = R.id.speech_tone_title;
		v = ViewFinder.findView(root, id);
		if (v == null) {
			throw new NullPointerException(
					"Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		AppCompatTextView toneTitle = (AppCompatTextView) v;
		
		// The root cast to ConstraintLayout runs last, after all four children were found.
		return new BottomSheetSpeechToneBinding((ConstraintLayout) root, toneLine,
				toneMask, toneRecycler, toneTitle);
	}

}
