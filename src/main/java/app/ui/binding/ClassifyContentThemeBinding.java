/*
 * Binds the children of the classify content theme row to typed fields: a cover card and its
 * image, a left title, three recommendation texts and two separator views. inflate reads the
 * module_view_holder_classify_content_theme layout and passes its root to bind. bind resolves the
 * children in a fixed order and builds the binding only when all of them are present. Otherwise it
 * throws, naming the first missing ID in that order. The root is held as a YYRelativeLayout, so
 * the layout's root element must be that class or a subclass of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

/**
 * An immutable holder whose only entry points are the static inflate and bind methods.
 */
public final class ClassifyContentThemeBinding implements RootProvider {
    @NonNull
    private final YYRelativeLayout rootView;

    @NonNull
    public final CardView themeCoverBottom;

    @NonNull
    public final ImageView themeLeftCover;

    @NonNull
    public final AppCompatTextView themeLeftTitle;

    @NonNull
    public final AppCompatTextView recommendOneTv;

    /**
     * Typed as plain View with no cast in bind, so a view of any class under this ID is accepted.
     */
    @NonNull
    public final View recommendThreeLine;

    @NonNull
    public final AppCompatTextView recommendThreeTv;

    /**
     * Like the other line field, this is accepted as any View; only its presence is checked.
     */
    @NonNull
    public final View recommendTwoLine;

    @NonNull
    public final AppCompatTextView recommendTwoTv;

    private ClassifyContentThemeBinding(@NonNull YYRelativeLayout rootView,
                                        @NonNull CardView themeCoverBottom,
                                        @NonNull ImageView themeLeftCover,
                                        @NonNull AppCompatTextView themeLeftTitle,
                                        @NonNull AppCompatTextView recommendOneTv,
                                        @NonNull View recommendThreeLine,
                                        @NonNull AppCompatTextView recommendThreeTv,
                                        @NonNull View recommendTwoLine,
                                        @NonNull AppCompatTextView recommendTwoTv) {
        this.rootView = rootView;
        this.themeCoverBottom = themeCoverBottom;
        this.themeLeftCover = themeLeftCover;
        this.themeLeftTitle = themeLeftTitle;
        this.recommendOneTv = recommendOneTv;
        this.recommendThreeLine = recommendThreeLine;
        this.recommendThreeTv = recommendThreeTv;
        this.recommendTwoLine = recommendTwoLine;
        this.recommendTwoTv = recommendTwoTv;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClassifyContentThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassifyContentThemeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches through addView, so root is the row's own root, not the
        // parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.module_view_holder_classify_content_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassifyContentThemeBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup. Example: if recommend_three_tv is missing, id
        // holds R.id.recommend_three_tv when the nesting ends, the exception names it, and the two
        // recommend_two lookups are skipped.
        int id;
        id = R.id.classify_content_theme_cover_bottom;
        // Each result is cast before its null test, so a view of the wrong class under this ID
        // throws ClassCastException before any missing-view check.
        CardView themeCoverBottom = (CardView) ViewFinder.findView(rootView, R.id.classify_content_theme_cover_bottom);
        if (themeCoverBottom != null) {
            id = R.id.classify_content_theme_left_cover;
            ImageView themeLeftCover = (ImageView) ViewFinder.findView(rootView, R.id.classify_content_theme_left_cover);
            if (themeLeftCover != null) {
                id = R.id.classify_content_theme_left_title;
                AppCompatTextView themeLeftTitle = (AppCompatTextView) ViewFinder.findView(rootView, R.id.classify_content_theme_left_title);
                if (themeLeftTitle != null) {
                    id = R.id.recommend_one_tv;
                    AppCompatTextView recommendOneTv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.recommend_one_tv);
                    if (recommendOneTv != null) {
                        id = R.id.recommend_three_line;
                        View recommendThreeLine = ViewFinder.findView(rootView, R.id.recommend_three_line);
                        if (recommendThreeLine != null) {
                            id = R.id.recommend_three_tv;
                            AppCompatTextView recommendThreeTv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.recommend_three_tv);
                            if (recommendThreeTv != null) {
                                id = R.id.recommend_two_line;
                                View recommendTwoLine = ViewFinder.findView(rootView, R.id.recommend_two_line);
                                if (recommendTwoLine != null) {
                                    id = R.id.recommend_two_tv;
                                    AppCompatTextView recommendTwoTv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.recommend_two_tv);
                                    if (recommendTwoTv != null) {
                                        // Reached only when all eight lookups succeed. The root
                                        // cast throws ClassCastException if the layout's root is
                                        // not a YYRelativeLayout.
                                        return new ClassifyContentThemeBinding((YYRelativeLayout) rootView, themeCoverBottom, themeLeftCover, themeLeftTitle, recommendOneTv, recommendThreeLine, recommendThreeTv, recommendTwoLine, recommendTwoTv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last attempted ID to its resource name for the error text. An ID unknown to
        // the resources would raise Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
