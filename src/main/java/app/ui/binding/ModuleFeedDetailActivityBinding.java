/*
 * Binds the module_activity_feed_detail layout: a RelativeLayout holding top-bar views, a
 * ScrollView, an ImageView, a mask View, title and description texts, and bottom views. inflate
 * produces the tree and bind resolves ten IDs in a fixed order, throwing a NullPointerException
 * that names the first absent one. A returned binding therefore holds all ten views plus the root,
 * each in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ModuleFeedDetailActivityBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.feed_detail_bottom.
     */
    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Bound from R.id.feed_detail_bottom_button as an AppCompatTextView rather than a Button
     * class.
     */
    @NonNull
    public final AppCompatTextView bottomButtonText;

    /**
     * Bound from R.id.feed_detail_des.
     */
    @NonNull
    public final AppCompatTextView descText;

    @NonNull
    public final ImageView imageView;

    /**
     * Bound from R.id.feed_detail_mask as a plain View.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Bound from R.id.feed_detail_title, which is separate from topBarTitle.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Bound from R.id.feed_detail_top.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Bound from R.id.top_bar_l_button and typed as an ImageView.
     */
    @NonNull
    public final ImageView topLeftButton;

    /**
     * Bound from R.id.top_bar_title.
     */
    @NonNull
    public final AppCompatTextView topBarTitle;

    /**
     * Arguments follow the ID lookup order. bottomButtonText, descText, titleText and topBarTitle
     * share AppCompatTextView, and imageView and topLeftButton share ImageView, so a reordered
     * call would compile but bind the wrong views.
     */
    private ModuleFeedDetailActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomLayout, @NonNull AppCompatTextView bottomButtonText,
            @NonNull AppCompatTextView descText, @NonNull ImageView imageView, @NonNull View maskView,
            @NonNull ScrollView scrollView, @NonNull AppCompatTextView titleText,
            @NonNull RelativeLayout topLayout, @NonNull ImageView topLeftButton,
            @NonNull AppCompatTextView topBarTitle) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bottomButtonText = bottomButtonText;
        this.descText = descText;
        this.imageView = imageView;
        this.maskView = maskView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.topLeftButton = topLeftButton;
        this.topBarTitle = topBarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleFeedDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleFeedDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. attachToParent is applied through addView,
        // so bind always receives the inflated RelativeLayout itself.
        View root = inflater.inflate(R.layout.module_activity_feed_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleFeedDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        // The top_bar IDs are checked last. A layout missing the top-bar button but complete
        // elsewhere fails with top_bar_l_button after seven successful lookups.
        missingId: {
            id = R.id.feed_detail_bottom;
            RelativeLayout bottomLayout = ViewFinder.findView(rootView, id);
            if (bottomLayout != null) {
                id = R.id.feed_detail_bottom_button;
                AppCompatTextView bottomButtonText = ViewFinder.findView(rootView, id);
                if (bottomButtonText != null) {
                    id = R.id.feed_detail_des;
                    AppCompatTextView descText = ViewFinder.findView(rootView, id);
                    if (descText != null) {
                        id = R.id.feed_detail_img;
                        ImageView imageView = ViewFinder.findView(rootView, id);
                        if (imageView != null) {
                            id = R.id.feed_detail_mask;
                            View maskView = ViewFinder.findView(rootView, id);
                            if (maskView != null) {
                                id = R.id.feed_detail_scrollview;
                                ScrollView scrollView = ViewFinder.findView(rootView, id);
                                if (scrollView != null) {
                                    id = R.id.feed_detail_title;
                                    AppCompatTextView titleText = ViewFinder.findView(rootView, id);
                                    if (titleText != null) {
                                        id = R.id.feed_detail_top;
                                        RelativeLayout topLayout = ViewFinder.findView(rootView, id);
                                        if (topLayout != null) {
                                            id = R.id.top_bar_l_button;
                                            ImageView topLeftButton = ViewFinder.findView(rootView, id);
                                            if (topLeftButton != null) {
                                                id = R.id.top_bar_title;
                                                AppCompatTextView topBarTitle = ViewFinder.findView(rootView, id);
                                                if (topBarTitle != null) {
                                                    // The root is cast to RelativeLayout only once all
                                                    // ten views are found.
                                                    return new ModuleFeedDetailActivityBinding((RelativeLayout) rootView, bottomLayout, bottomButtonText, descText, imageView, maskView, scrollView, titleText, topLayout, topLeftButton, topBarTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still holds the ID of the failed lookup here, so the message pinpoints that one view
        // rather than listing every missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
