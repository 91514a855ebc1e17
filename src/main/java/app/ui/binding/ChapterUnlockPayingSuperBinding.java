package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingSuperView;
import com.evveza.fanti.R;

/**
 * Binding whose root view is also its only bound view. The layout's root must be a
 * ChapterUnlockPayingSuperView.
 */
public final class ChapterUnlockPayingSuperBinding implements RootProvider {
    @NonNull
    private final ChapterUnlockPayingSuperView rootView;

    @NonNull
    public final ChapterUnlockPayingSuperView superView;

    private ChapterUnlockPayingSuperBinding(@NonNull ChapterUnlockPayingSuperView rootView,
                                            @NonNull ChapterUnlockPayingSuperView superView) {
        this.rootView = rootView;
        this.superView = superView;
    }

    @Override
    @NonNull
    public ChapterUnlockPayingSuperView getRoot() {
        return rootView;
    }

    /**
     * The root is returned as both rootView and superView, so no child lookup is needed.
     */
    @NonNull
    public static ChapterUnlockPayingSuperBinding bind(@NonNull View view) {
        // Throws on null even though the parameter is marked non-null, so a null root fails with a
        // named message.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            // Throws ClassCastException if the layout root is of any other type.
            ChapterUnlockPayingSuperView chapterUnlockPayingSuperView = (ChapterUnlockPayingSuperView) view;
            return new ChapterUnlockPayingSuperBinding(chapterUnlockPayingSuperView, chapterUnlockPayingSuperView);
        }
    }


    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static ChapterUnlockPayingSuperBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static ChapterUnlockPayingSuperBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // Passes false to inflate and adds the view by hand below, so bind() receives the inflated
        // view itself. When attachToRoot is true, container must not be null.
        View inflate = layoutInflater.inflate(R.layout.chapter_unlock_paying_super_layout, container, false);
        if (attachToRoot) {
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
