/*
 * Holds references into the layout fragment_bottom_sheet_read_new_quit, whose root is a
 * ConstraintLayout. Its children include cancel, quit, add-book, book-name and title text views,
 * several images and FrameLayouts, a mask view, a RecyclerView and a plain View named line.
 * inflate creates the root and passes it to bind. bind looks up each child by id in field order
 * and builds the holder, or throws naming the first id that is absent. The root is stored twice,
 * privately for getRoot and publicly as content, so both refer to the same view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BottomSheetReadNewQuitBinding implements ViewBinding {
    /**
     * The same instance as the public content field.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * The first two text views use ids prefixed frag_main_quit, while the rest use frag_new_quit;
     * both sets must exist in this one layout.
     */
    @NonNull
    public final AppCompatTextView cancelTv;

    @NonNull
    public final AppCompatTextView mainQuitTv;

    @NonNull
    public final AppCompatTextView addBookTv;

    @NonNull
    public final AppCompatTextView bookName;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final ImageView lineBotImg;

    @NonNull
    public final FrameLayout lineLeft;

    @NonNull
    public final FrameLayout lineRight;

    /**
     * Declared as a plain View, so bind assigns the lookup result without a cast and accepts any
     * view class at this id.
     */
    @NonNull
    public final View mask;

    @NonNull
    public final FrameLayout quitRoot;

    @NonNull
    public final AppCompatTextView quitTv;

    /**
     * Stored as found; bind sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recycler;

    /**
     * Never looked up by id: bind sets it to the root view, so content and getRoot return the same
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView titleImgLeft;

    @NonNull
    public final ImageView titleImgRight;

    @NonNull
    public final AppCompatTextView titleTv;

    /**
     * Also a plain View taken without a cast; its id comes from a different R class than all the
     * other ids here.
     */
    @NonNull
    public final View line;

    /**
     * Receives the root twice, as root and as content. The call in bind must keep this order,
     * because many neighbouring parameters share a type and a swap would still compile.
     */
    private BottomSheetReadNewQuitBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView mainQuitTv,
            @NonNull AppCompatTextView addBookTv, @NonNull AppCompatTextView bookName,
            @NonNull ImageView closeImg, @NonNull ImageView lineBotImg,
            @NonNull FrameLayout lineLeft, @NonNull FrameLayout lineRight, @NonNull View mask,
            @NonNull FrameLayout quitRoot, @NonNull AppCompatTextView quitTv,
            @NonNull RecyclerView recycler, @NonNull ConstraintLayout content,
            @NonNull ImageView titleImgLeft, @NonNull ImageView titleImgRight,
            @NonNull AppCompatTextView titleTv, @NonNull View line) {
        this.root = root;
        this.cancelTv = cancelTv;
        this.mainQuitTv = mainQuitTv;
        this.addBookTv = addBookTv;
        this.bookName = bookName;
        this.closeImg = closeImg;
        this.lineBotImg = lineBotImg;
        this.lineLeft = lineLeft;
        this.lineRight = lineRight;
        this.mask = mask;
        this.quitRoot = quitRoot;
        this.quitTv = quitTv;
        this.recycler = recycler;
        this.content = content;
        this.titleImgLeft = titleImgLeft;
        this.titleImgRight = titleImgRight;
        this.titleTv = titleTv;
        this.line = line;
    }

    @NonNull
    public static BottomSheetReadNewQuitBinding bind(@NonNull View view) {
        // Reassigned before each lookup so the exception after the block can name the view that
        // was missing.
        int id;
        View localView;
        // A null result from any lookup breaks out here and skips the return, leaving id set to
        // that lookup's id.
        missingId:
        {
            id = R.id.frag_main_quit_cancel_tv;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView cancelTv;
            if ((cancelTv = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_main_quit_quit_tv;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView mainQuitTv;
            if ((mainQuitTv = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_add_book_tv;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView addBookTv;
            if ((addBookTv = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_book_name;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView bookName;
            if ((bookName = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_close_img;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView closeImg;
            if ((closeImg = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_line_bot_img;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView lineBotImg;
            if ((lineBotImg = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_line_left;
            localView = ViewBindings.findChildViewById(view, id);
            final FrameLayout lineLeft;
            if ((lineLeft = (FrameLayout) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_line_right;
            localView = ViewBindings.findChildViewById(view, id);
            final FrameLayout lineRight;
            if ((lineRight = (FrameLayout) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_mask;
            localView = ViewBindings.findChildViewById(view, id);
            final View mask;
            // With no cast, the null test is the only check made on this view.
            if ((mask = localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_quit_root;
            localView = ViewBindings.findChildViewById(view, id);
            final FrameLayout quitRoot;
            if ((quitRoot = (FrameLayout) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_quit_tv;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView quitTv;
            if ((quitTv = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_recyc;
            localView = ViewBindings.findChildViewById(view, id);
            final RecyclerView recycler;
            if ((recycler = (RecyclerView) localView) == null) {
                break missingId;
            }
            // Casts the root itself. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the first twelve lookups have already run.
            final ConstraintLayout content = (ConstraintLayout) view;
            id = R.id.frag_new_quit_title_img_left;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView titleImgLeft;
            if ((titleImgLeft = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_title_img_right;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView titleImgRight;
            if ((titleImgRight = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.frag_new_quit_title_tv;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView titleTv;
            if ((titleTv = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            // Looked up with an id from another resource class; it is found only if the layout
            // gives one of its children that exact id.
            id = com.hjq.shape.R.id.line;
            localView = ViewBindings.findChildViewById(view, id);
            final View line;
            if ((line = localView) == null) {
                break missingId;
            }

            // content fills both the root and the content positions, so the two fields end up
            // identical.
            return new BottomSheetReadNewQuitBinding(
                    content, cancelTv, mainQuitTv, addBookTv, bookName, closeImg, lineBotImg,
                    lineLeft, lineRight, mask, quitRoot, quitTv, recycler, content, titleImgLeft,
                    titleImgRight, titleTv, line);
        }
        // Reached when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BottomSheetReadNewQuitBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller must add getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetReadNewQuitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent  , boolean attachToParent) {
        final View root;
        // false keeps the inflater returning the layout root, which bind needs; parent only
        // supplies layout parameters.
        root = inflater.inflate(R.layout.fragment_bottom_sheet_read_new_quit, parent, false);

        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The same object as the public content field.
        return this.root;
    }
}
