/*
 * Binds the speech timing item layout: a line view and a text view found by ID, plus the root
 * stored twice, as root and as container. bind throws NullPointerException naming the first
 * missing child. The inflate methods create the tree and delegate to bind.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class SpeechTimingItemBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout timingLine;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView timingText;

  private SpeechTimingItemBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout timingLine, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView timingText) {
    this.root = root;
    this.timingLine = timingLine;
    this.container = container;
    this.timingText = timingText;
  }

  @NonNull
  public static SpeechTimingItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.item_speech_timing_line;
      FrameLayout timingLine = ViewFinder.findView(view, R.id.item_speech_timing_line);
      if (timingLine == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so it needs no null check, and
      // container and getRoot() return the same object. The cast runs before the text lookup, so a
      // root that is not a ConstraintLayout fails with ClassCastException even when the text view
      // is also missing.
      ConstraintLayout container = (ConstraintLayout) view;

      id = R.id.item_speech_timing_tv;
      AppCompatTextView timingText = ViewFinder.findView(view, R.id.item_speech_timing_tv);
      if (timingText == null) {
        break missingId;
      }

      return new SpeechTimingItemBinding((ConstraintLayout) view, timingLine, container, timingText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpeechTimingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SpeechTimingItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params. Attaching is done separately so bind sees the item
    // root.
    View root = inflater.inflate(R.layout.item_speech_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
