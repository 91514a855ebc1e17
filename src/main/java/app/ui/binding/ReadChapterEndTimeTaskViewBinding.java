/*
 * Gives typed access to the read_chapter_end_time_task_view layout, whose root element is a
 * ReadTimeTaskView. That single view is returned by getRoot and also exposed as taskView. bind
 * wraps a given root, and the inflate overloads create it from the layout resource first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.ui.read.readPage.recommend.view.ReadTimeTaskView;
import com.evveza.fanti.R;

public final class ReadChapterEndTimeTaskViewBinding implements ViewBinding {
    @NonNull
    private final ReadTimeTaskView rootView;

    @NonNull
    public final ReadTimeTaskView taskView;

    private ReadChapterEndTimeTaskViewBinding(@NonNull ReadTimeTaskView rootView, @NonNull ReadTimeTaskView taskView) {
        this.rootView = rootView;
        this.taskView = taskView;
    }

    @Override
    @NonNull
    public ReadTimeTaskView getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadChapterEndTimeTaskViewBinding bind(@NonNull View rootView) {
        // The annotation is not enforced at run time, so a null root is rejected explicitly. A
        // root of any class other than ReadTimeTaskView fails the cast below with a
        // ClassCastException.
        if (rootView != null) {
          ReadTimeTaskView taskView = (ReadTimeTaskView) rootView;
          return new ReadChapterEndTimeTaskViewBinding(taskView, taskView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ReadChapterEndTimeTaskViewBinding inflate(@NonNull LayoutInflater inflate) {
        return inflate(inflate, null, false);
    }

    @NonNull
    public static ReadChapterEndTimeTaskViewBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; addView below attaches, needing a parent
        // when attachToParent is true.
        View inflateView = inflate.inflate(R.layout.read_chapter_end_time_task_view, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
