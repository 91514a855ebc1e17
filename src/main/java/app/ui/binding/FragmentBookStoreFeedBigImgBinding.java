/*
 * Binds the fragment_book_store_feed_big_img layout and exposes eleven descendants as typed final
 * fields next to the private root. Callers either inflate through one of the two inflate
 * overloads, which end in bind, or call bind on an existing root. bind finds each descendant by ID
 * in a fixed order, builds the object only when all of them are found, and otherwise throws with
 * the resource name of the first missing one. Two of the fields are themselves containers found by
 * ID inside the root, separate from the root that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class FragmentBookStoreFeedBigImgBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group changes the visibility of the views it references, so setting
     * visibility on it affects several children at once.
     */
    @NonNull
    public final Group bookStoreBigImgGroup;

    /**
     * A FrameLayout container looked up by ID; bind checks only that it exists, not what it
     * contains.
     */
    @NonNull
    public final FrameLayout bookStoreBigImgPoint;

    @NonNull
    public final AppCompatTextView bookStoreBigImgTag1;

    @NonNull
    public final AppCompatTextView bookStoreBigImgTag2;

    @NonNull
    public final AppCompatTextView bookStoreBigImgTitle;

    @NonNull
    public final AppCompatTextView bookStoreBigImgTitle2;

    /**
     * A nested ConstraintLayout found by ID; it is distinct from rootView, which is the outer root
     * and is taken from the argument to bind rather than found by lookup.
     */
    @NonNull
    public final ConstraintLayout bookStoreBigImgTitleRoot;

    @NonNull
    public final AppCompatTextView bookStoreBigImgWords;

    @NonNull
    public final ImageView bookStoreFeedBigImgCover;

    @NonNull
    public final AppCompatTextView bookStoreFeedBigImgDes;

    /**
     * A CardView descendant found by ID; despite its name it is not the view getRoot returns.
     */
    @NonNull
    public final CardView bookStoreFeedBigImgRoot;

    /**
     * Private so that every instance comes from bind, with all twelve arguments already checked
     * for null.
     */
    private FragmentBookStoreFeedBigImgBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group bookStoreBigImgGroup, @NonNull FrameLayout bookStoreBigImgPoint,
            @NonNull AppCompatTextView bookStoreBigImgTag1,
            @NonNull AppCompatTextView bookStoreBigImgTag2,
            @NonNull AppCompatTextView bookStoreBigImgTitle,
            @NonNull AppCompatTextView bookStoreBigImgTitle2,
            @NonNull ConstraintLayout bookStoreBigImgTitleRoot,
            @NonNull AppCompatTextView bookStoreBigImgWords, @NonNull ImageView bookStoreFeedBigImgCover,
            @NonNull AppCompatTextView bookStoreFeedBigImgDes, @NonNull CardView bookStoreFeedBigImgRoot) {
        this.rootView = rootView;
        this.bookStoreBigImgGroup = bookStoreBigImgGroup;
        this.bookStoreBigImgPoint = bookStoreBigImgPoint;
        this.bookStoreBigImgTag1 = bookStoreBigImgTag1;
        this.bookStoreBigImgTag2 = bookStoreBigImgTag2;
        this.bookStoreBigImgTitle = bookStoreBigImgTitle;
        this.bookStoreBigImgTitle2 = bookStoreBigImgTitle2;
        this.bookStoreBigImgTitleRoot = bookStoreBigImgTitleRoot;
        this.bookStoreBigImgWords = bookStoreBigImgWords;
        this.bookStoreFeedBigImgCover = bookStoreFeedBigImgCover;
        this.bookStoreFeedBigImgDes = bookStoreFeedBigImgDes;
        this.bookStoreFeedBigImgRoot = bookStoreFeedBigImgRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreFeedBigImgBinding bind(@NonNull View view) {
        // The ID of the first descendant that is not found; it stays unassigned on the success
        // path, which returns before the throw.
        int i;
        // Each lookup casts its result to the field's type, so a view of the wrong class throws
        // ClassCastException rather than the missing-view error.
        Group group = (Group) ViewFinder.findView(view, R.id.book_store_big_img_group);
        if (group != null) {
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, R.id.book_store_big_img_point);
            if (frameLayout != null) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, R.id.book_store_big_img_tag1);
                if (appCompatTextView != null) {
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findView(view, R.id.book_store_big_img_tag2);
                    if (appCompatTextView2 != null) {
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findView(view, R.id.book_store_big_img_title);
                        if (appCompatTextView3 != null) {
                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findView(view, R.id.book_store_big_img_title2);
                            if (appCompatTextView4 != null) {
                                // The inner title container is looked up like any other child; its
                                // own children are searched from the outer root, not from this
                                // layout.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, R.id.book_store_big_img_title_root);
                                if (constraintLayout != null) {
                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.findView(view, R.id.book_store_big_img_words);
                                    if (appCompatTextView5 != null) {
                                        ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.book_store_feed_big_img_cover);
                                        if (imageView != null) {
                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.findView(view, R.id.book_store_feed_big_img_des);
                                            if (appCompatTextView6 != null) {
                                                CardView cardView = (CardView) ViewFinder.findView(view, R.id.book_store_feed_big_img_root);
                                                if (cardView != null) {
                                                    // Reached only after all eleven lookups succeed; the
                                                    // outer root is cast to ConstraintLayout here, so it
                                                    // must be that class or the call throws
                                                    // ClassCastException.
                                                    return new FragmentBookStoreFeedBigImgBinding((ConstraintLayout) view, group, frameLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, constraintLayout, appCompatTextView5, imageView, appCompatTextView6, cardView);
                                                }
                                                // Reached when every earlier descendant was found
                                                // and only book_store_feed_big_img_root is missing.
                                                i = R.id.book_store_feed_big_img_root;
                                            } else {
                                                i = R.id.book_store_feed_big_img_des;
                                            }
                                        } else {
                                            i = R.id.book_store_feed_big_img_cover;
                                        }
                                    } else {
                                        i = R.id.book_store_big_img_words;
                                    }
                                } else {
                                    i = R.id.book_store_big_img_title_root;
                                }
                            } else {
                                i = R.id.book_store_big_img_title2;
                            }
                        } else {
                            i = R.id.book_store_big_img_title;
                        }
                    } else {
                        i = R.id.book_store_big_img_tag2;
                    }
                } else {
                    i = R.id.book_store_big_img_tag1;
                }
            } else {
                i = R.id.book_store_big_img_point;
            }
        } else {
            // Reached when the very first lookup fails, so no later view is looked up at all.
            i = R.id.book_store_big_img_group;
        }
        // For example, if the group, the point and tag1 are found but tag2 is not, i is
        // R.id.book_store_big_img_tag2 and the message ends with id/book_store_big_img_tag2; a
        // failure here stops binding completely.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FragmentBookStoreFeedBigImgBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the layout's root attributes are not
        // turned into layout params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FragmentBookStoreFeedBigImgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflates with attachToRoot false so the inflater returns the layout root rather than the
        // container; the container, if given, still supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_book_store_feed_big_img, container, false);
        if (attachToRoot) {
            // Attached only on request, after inflation, so bind below always receives the layout
            // root.
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
