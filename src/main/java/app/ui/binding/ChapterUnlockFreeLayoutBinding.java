/*
 * Wraps the chapter_unlock_free_layout, whose root is itself a ChapterUnlockFreeView, so there are
 * no child lookups; inflate and inflateAttached build the view and bind only checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockFreeView;
import com.evveza.fanti.R;

public final class ChapterUnlockFreeLayoutBinding implements ViewBinding {

    @NonNull
    private final ChapterUnlockFreeView rootView;

    private ChapterUnlockFreeLayoutBinding(@NonNull ChapterUnlockFreeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ChapterUnlockFreeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterUnlockFreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ChapterUnlockFreeLayoutBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot is false so the returned view is the layout's own root, which bind casts;
        // passing true would return parent instead.
        View root = inflater.inflate(R.layout.chapter_unlock_free_layout, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterUnlockFreeLayoutBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with a NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        return new ChapterUnlockFreeLayoutBinding((ChapterUnlockFreeView) rootView);
    }
}
