/*
 * Gives typed access to the twelve child views of a book recommendation dialog layout whose root
 * is a RelativeLayout. These are two mask views, an image named active, the book cover, a close
 * icon, three containers, and four text views for author, name, count and intro. Instances come
 * only from bind; inflate and inflateAndAttach inflate the layout and hand its root to it. bind
 * resolves each child in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding has all twelve references non-null. The fields are final, so
 * one binding stays tied to the view tree it was built from.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.fanti.R;

/**
 * Binding class for R.layout.recommend_book_dlg
 */
public final class RecommendBookDlgBinding implements RootProvider {

    /**
     * Private root, exposed through getRoot with its concrete RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    public final View dialogMask;

    public final View dialogTopMask;

    public final YYImageView activeImage;

    public final ImageView bookPic;

    public final ImageView closeDialogIcon;

    /**
     * mainLayout is a YYLinearLayout while titleLayout and topLayout are RelativeLayouts. bind
     * assigns each lookup straight to these types, so a change of view class in the layout must be
     * mirrored in the field, the constructor and bind.
     */
    public final YYLinearLayout mainLayout;

    public final RelativeLayout titleLayout;

    public final RelativeLayout topLayout;

    public final AppCompatTextView bookAuthor;

    public final AppCompatTextView bookName;

    public final AppCompatTextView countText;

    public final AppCompatTextView introText;

    /**
     * The parameter order follows the lookup order in bind; no checks are made here because bind
     * has already rejected nulls.
     */
    private RecommendBookDlgBinding(@NonNull RelativeLayout rootView, @NonNull View dialogMask,
                                    @NonNull View dialogTopMask, @NonNull YYImageView activeImage,
                                    @NonNull ImageView bookPic, @NonNull ImageView closeDialogIcon,
                                    @NonNull YYLinearLayout mainLayout, @NonNull RelativeLayout titleLayout,
                                    @NonNull RelativeLayout topLayout, @NonNull AppCompatTextView bookAuthor,
                                    @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView countText,
                                    @NonNull AppCompatTextView introText) {
        this.rootView = rootView;
        this.dialogMask = dialogMask;
        this.dialogTopMask = dialogTopMask;
        this.activeImage = activeImage;
        this.bookPic = bookPic;
        this.closeDialogIcon = closeDialogIcon;
        this.mainLayout = mainLayout;
        this.titleLayout = titleLayout;
        this.topLayout = topLayout;
        this.bookAuthor = bookAuthor;
        this.bookName = bookName;
        this.countText = countText;
        this.introText = introText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendBookDlgBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the dialog root is neither attached nor given container
        // LayoutParams.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RecommendBookDlgBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // attachToRoot is false so the return value is the dialog root, not the parent; the
        // optional parent only contributes LayoutParams.
        View view = inflater.inflate(R.layout.recommend_book_dlg, root, false);
        // Needs a non-null root whenever attachToParent is true, because root is dereferenced.
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecommendBookDlgBinding bind(@NonNull View rootView) {
        // Holds the id of the first missing child; it is assigned only just before a break.
        int id;
        // The block exits either by returning a binding from inside it or by breaking out to the
        // throw below, and no path reaches the throw without id set.
        missingId: {
            // Order matters for error reporting: if dialog_mask and tv_intro are both missing,
            // only dialog_mask is named.
            View dialogMask = ViewFinder.findView(rootView, R.id.dialog_mask);
            if (dialogMask == null) {
                id = R.id.dialog_mask;
                break missingId;
            }

            View dialogTopMask = ViewFinder.findView(rootView, R.id.dialog_top_mask);
            if (dialogTopMask == null) {
                id = R.id.dialog_top_mask;
                break missingId;
            }

            YYImageView activeImage = ViewFinder.findView(rootView, R.id.iv_active);
            if (activeImage == null) {
                id = R.id.iv_active;
                break missingId;
            }

            ImageView bookPic = ViewFinder.findView(rootView, R.id.iv_book_pic);
            if (bookPic == null) {
                id = R.id.iv_book_pic;
                break missingId;
            }

            ImageView closeDialogIcon = ViewFinder.findView(rootView, R.id.iv_close_dialog);
            if (closeDialogIcon == null) {
                id = R.id.iv_close_dialog;
                break missingId;
            }

            YYLinearLayout mainLayout = ViewFinder.findView(rootView, R.id.ll_main);
            if (mainLayout == null) {
                id = R.id.ll_main;
                break missingId;
            }

            RelativeLayout titleLayout = ViewFinder.findView(rootView, R.id.rl_title);
            if (titleLayout == null) {
                id = R.id.rl_title;
                break missingId;
            }

            RelativeLayout topLayout = ViewFinder.findView(rootView, R.id.rl_top);
            if (topLayout == null) {
                id = R.id.rl_top;
                break missingId;
            }

            AppCompatTextView bookAuthor = ViewFinder.findView(rootView, R.id.tv_book_author);
            if (bookAuthor == null) {
                id = R.id.tv_book_author;
                break missingId;
            }

            AppCompatTextView bookName = ViewFinder.findView(rootView, R.id.tv_book_name);
            if (bookName == null) {
                id = R.id.tv_book_name;
                break missingId;
            }

            AppCompatTextView countText = ViewFinder.findView(rootView, R.id.tv_count);
            if (countText == null) {
                id = R.id.tv_count;
                break missingId;
            }

            AppCompatTextView introText = ViewFinder.findView(rootView, R.id.tv_intro);
            if (introText == null) {
                id = R.id.tv_intro;
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the cast throws ClassCastException
            // when the root is not a RelativeLayout.
            return new RecommendBookDlgBinding((RelativeLayout) rootView, dialogMask, dialogTopMask,
                    activeImage, bookPic, closeDialogIcon, mainLayout, titleLayout,
                    topLayout, bookAuthor, bookName, countText, introText);
        }
        // getResourceName yields the package:type/entry form of the id, which makes the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, surfaces a layout mismatch before any field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
