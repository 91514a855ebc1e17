/*
 * Wraps the chapter_item layout's root and its two text views so callers reach them as fields.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each child by id
 * and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ChapterItemBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chapterDesc;

  @NonNull
  public final AppCompatTextView chapterTitle;

  /**
   * Private, so bind is the only creator, and it calls this only after both lookups returned
   * non-null.
   */
  private ChapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chapterDesc, @NonNull AppCompatTextView chapterTitle) {
    this.rootView = rootView;
    this.chapterDesc = chapterDesc;
    this.chapterTitle = chapterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterItemBinding bind(@NonNull View view) {
    // viewId holds the last looked-up id so the error names the missing view
    int viewId;
    viewId = R.id.tv_chapter_desc;
    // If tv_chapter_desc is absent, the title lookup is skipped and the message names
    // tv_chapter_desc instead.
    AppCompatTextView chapterDesc = (AppCompatTextView) ViewFinder.findView(view, viewId);
    if (chapterDesc != null) {
      viewId = R.id.tv_chapter_title;
      AppCompatTextView chapterTitle = (AppCompatTextView) ViewFinder.findView(view, viewId);
      if (chapterTitle != null) {
        // The argument must be the layout's root view, because the cast to ConstraintLayout fails
        // for any other class.
        return new ChapterItemBinding((ConstraintLayout) view, chapterDesc, chapterTitle);
      }
    }
    String missingId;
    missingId = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view;
    // With attachToRoot false, the inflated root is returned rather than parent, which is what
    // bind needs. parent still supplies its layout params when given.
    view = inflater.inflate(R.layout.chapter_item, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
