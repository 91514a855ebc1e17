/*
 * Binds the single-book layout R.layout.layout_ts_bs_single: a CardView with a separate cover
 * image, a bottom image, two RelativeLayout areas, and eleven text views including four mark
 * slots. inflate creates the layout and passes its root to bind. bind resolves sixteen child IDs
 * one after another and constructs the binding only when none is null. Otherwise it throws with
 * the name of the first ID that failed. The constructor is private, so every instance comes from
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class TsBsSingleBinding implements RootProvider {

    /**
     * The bound root, exposed through getRoot; bind casts the incoming view to ConstraintLayout
     * after all child lookups pass.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView bottomImg;

    /**
     * Looked up under iv_cover, while coverImg is resolved separately from the same root under
     * iv_cover_img. The binding itself does not check how the two are nested.
     */
    @NonNull
    public final CardView coverCard;

    @NonNull
    public final ImageView coverImg;

    @NonNull
    public final RelativeLayout bookLayout;

    @NonNull
    public final RelativeLayout shelfLayout;

    @NonNull
    public final AppCompatTextView classifyText;

    @NonNull
    public final AppCompatTextView detailText;

    /**
     * mark0Text through mark3Text are four separate fields with no array over them. Code that
     * fills marks by position needs its own mapping from index to field.
     */
    @NonNull
    public final AppCompatTextView mark0Text;

    @NonNull
    public final AppCompatTextView mark1Text;

    @NonNull
    public final AppCompatTextView mark2Text;

    @NonNull
    public final AppCompatTextView mark3Text;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView readText;

    @NonNull
    public final AppCompatTextView readBookText;

    @NonNull
    public final AppCompatTextView scoreText;

    @NonNull
    public final AppCompatTextView shelfText;

    /**
     * Private, so bind is the only caller. Eleven parameters share the type AppCompatTextView, and
     * the call in bind must keep this exact order, because a swapped pair would compile yet bind
     * the wrong text view to a field.
     */
    private TsBsSingleBinding(@NonNull ConstraintLayout root, @NonNull ImageView bottomImg,
            @NonNull CardView coverCard, @NonNull ImageView coverImg,
            @NonNull RelativeLayout bookLayout, @NonNull RelativeLayout shelfLayout,
            @NonNull AppCompatTextView classifyText, @NonNull AppCompatTextView detailText,
            @NonNull AppCompatTextView mark0Text, @NonNull AppCompatTextView mark1Text,
            @NonNull AppCompatTextView mark2Text, @NonNull AppCompatTextView mark3Text,
            @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView readText,
            @NonNull AppCompatTextView readBookText, @NonNull AppCompatTextView scoreText,
            @NonNull AppCompatTextView shelfText) {
        this.root = root;
        this.bottomImg = bottomImg;
        this.coverCard = coverCard;
        this.coverImg = coverImg;
        this.bookLayout = bookLayout;
        this.shelfLayout = shelfLayout;
        this.classifyText = classifyText;
        this.detailText = detailText;
        this.mark0Text = mark0Text;
        this.mark1Text = mark1Text;
        this.mark2Text = mark2Text;
        this.mark3Text = mark3Text;
        this.nameText = nameText;
        this.readText = readText;
        this.readBookText = readBookText;
        this.scoreText = scoreText;
        this.shelfText = shelfText;
    }

    /**
     * Implements the RootProvider method with the layout's concrete root type, returning the view
     * originally passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TsBsSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root gets no layout params from its own layout_ attributes
        // until a parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TsBsSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the layout root rather than the
        // parent, which bind requires.
        final View root = inflater.inflate(R.layout.layout_ts_bs_single, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which therefore needs a non-null parent or
            // throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TsBsSingleBinding bind(@NonNull View view) {
        // Records the ID under lookup so the single throw at the end can name the view that was
        // missing.
        int viewId;
        // The lookup order decides only which ID is reported when several are missing; a layout
        // lacking any one of the sixteen fails regardless of order.
        viewId = R.id.iv_bottom;
        final ImageView bottomImgView = ViewFinder.findView(view, viewId);
        if (bottomImgView != null) {
            viewId = R.id.iv_cover;
            final CardView coverCardView = ViewFinder.findView(view, viewId);
            if (coverCardView != null) {
                viewId = R.id.iv_cover_img;
                final ImageView coverImgView = ViewFinder.findView(view, viewId);
                if (coverImgView != null) {
                    viewId = R.id.rl_book;
                    final RelativeLayout bookLayoutView = ViewFinder.findView(view, viewId);
                    if (bookLayoutView != null) {
                        viewId = R.id.rl_shelf;
                        final RelativeLayout shelfLayoutView = ViewFinder.findView(view, viewId);
                        if (shelfLayoutView != null) {
                            viewId = R.id.tv_classify;
                            final AppCompatTextView classifyTextView = ViewFinder.findView(view, viewId);
                            if (classifyTextView != null) {
                                viewId = R.id.tv_detail;
                                final AppCompatTextView detailTextView = ViewFinder.findView(view, viewId);
                                if (detailTextView != null) {
                                    // The four mark lookups run in index order from tv_mark0 to
                                    // tv_mark3, so a layout missing tv_mark0 and tv_mark2 reports
                                    // tv_mark0.
                                    viewId = R.id.tv_mark0;
                                    final AppCompatTextView mark0TextView = ViewFinder.findView(view, viewId);
                                    if (mark0TextView != null) {
                                        viewId = R.id.tv_mark1;
                                        final AppCompatTextView mark1TextView = ViewFinder.findView(view, viewId);
                                        if (mark1TextView != null) {
                                            viewId = R.id.tv_mark2;
                                            final AppCompatTextView mark2TextView = ViewFinder.findView(view, viewId);
                                            if (mark2TextView != null) {
                                                viewId = R.id.tv_mark3;
                                                final AppCompatTextView mark3TextView = ViewFinder.findView(view, viewId);
                                                if (mark3TextView != null) {
                                                    viewId = R.id.tv_name;
                                                    final AppCompatTextView nameTextView = ViewFinder.findView(view, viewId);
                                                    if (nameTextView != null) {
                                                        viewId = R.id.tv_read;
                                                        final AppCompatTextView readTextView = ViewFinder.findView(view, viewId);
                                                        if (readTextView != null) {
                                                            viewId = R.id.tv_read_book;
                                                            final AppCompatTextView readBookTextView = ViewFinder.findView(view, viewId);
                                                            if (readBookTextView != null) {
                                                                viewId = R.id.tv_score;
                                                                final AppCompatTextView scoreTextView = ViewFinder.findView(view, viewId);
                                                                if (scoreTextView != null) {
                                                                    viewId = R.id.tv_shelf;
                                                                    final AppCompatTextView shelfTextView = ViewFinder.findView(view, viewId);
                                                                    if (shelfTextView != null) {
                                                                        // Runs only after all sixteen children are non-null.
                                                                        // The cast happens here, so a missing child is
                                                                        // reported before a wrong root type.
                                                                        return new TsBsSingleBinding((ConstraintLayout) view, bottomImgView, coverCardView, coverImgView, bookLayoutView, shelfLayoutView, classifyTextView, detailTextView, mark0TextView, mark1TextView, mark2TextView, mark3TextView, nameTextView, readTextView, readBookTextView, scoreTextView, shelfTextView);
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
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first fourteen lookups succeed and tv_score returns null, viewId
        // holds tv_score. The message ends with its full resource name, and tv_shelf is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
