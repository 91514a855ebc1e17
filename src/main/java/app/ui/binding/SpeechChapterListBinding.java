/*
 * Binds the speech_chapter_list layout, a RelativeLayout root containing one required ListView, to
 * a public field. Both inflate paths inflate the layout and call bind. bind returns a binding only
 * if lv_chapter_list is found; otherwise it throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class SpeechChapterListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Never null once the binding exists. Setting its adapter and click handling is left to the
     * caller.
     */
    @NonNull
    public final ListView lvChapterList;

    private SpeechChapterListBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView lvChapterList) {
        this.rootView = rootView;
        this.lvChapterList = lvChapterList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeechChapterListBinding bind(@NonNull View rootView) {
        int id;
        // The lookup searches under the root, and the result is cast to ListView at the
        // assignment. A view of another class under this id throws ClassCastException here.
        id = R.id.lv_chapter_list;
        ListView lvChapterList = ViewBindings.findChildViewById(rootView, R.id.lv_chapter_list);
        // Throws rather than returning null, so callers never receive a partly bound object.
        if (lvChapterList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root to be a RelativeLayout.
        return new SpeechChapterListBinding((RelativeLayout) rootView, lvChapterList);
    }

    @NonNull
    public static SpeechChapterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SpeechChapterListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null; otherwise parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.speech_chapter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
