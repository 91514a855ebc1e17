/*
 * Binds the chapter_unlock_paying_nromal_layout layout, whose root is itself a
 * ChapterUnlockPayingNormalView. inflate and inflateWithAttach inflate it and pass the root to
 * bind. bind casts the root and stores it twice, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.ui.read.readPage.paying.view.ChapterUnlockPayingNormalView;
import com.evveza.fanti.R;

import app.binding.RootProvider;

/**
 * chapter_unlock_paying_nromal_layout.xml
 */
public final class ChapterUnlockPayingNormalBinding2 implements RootProvider {

    /**
     * Returned by getRoot; the same object as chapterUnlockView.
     */
    @NonNull
    private final ChapterUnlockPayingNormalView root;

    /**
     * Alias of root, set from the same cast in bind.
     */
    @NonNull
    public final ChapterUnlockPayingNormalView chapterUnlockView;

    private ChapterUnlockPayingNormalBinding2(
            @NonNull ChapterUnlockPayingNormalView root,
            @NonNull ChapterUnlockPayingNormalView chapterUnlockView) {
        this.root = root;
        this.chapterUnlockView = chapterUnlockView;
    }

    @Override
    @NonNull
    public ChapterUnlockPayingNormalView getRoot() {
        return root;
    }


    @NonNull
    public static ChapterUnlockPayingNormalBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding2 inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.chapter_unlock_paying_nromal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding2 bind(@NonNull View rootView) {
        // The annotation is not enforced at runtime, so a null root is rejected here with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a ChapterUnlockPayingNormalView.
        ChapterUnlockPayingNormalView root = (ChapterUnlockPayingNormalView) rootView;
        return new ChapterUnlockPayingNormalBinding2(root, root);
    }
}
