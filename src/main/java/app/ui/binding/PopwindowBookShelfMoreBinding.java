/*
 * Binds the children of the bookshelf "more" popup layout to typed fields: an icon, text and
 * separator for each entry, plus a red spot icon. inflate reads popwindow_book_shelf_more and
 * passes the root to bind. bind checks seven children in a fixed order and constructs the binding
 * only if none is null. Otherwise it throws a NullPointerException naming the first missing one.
 * The root is cast to CardView, so the layout's root element must be a CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Instances are built only by bind, and every field is final, so a binding keeps the same view
 * references for its whole life.
 */
public final class PopwindowBookShelfMoreBinding implements RootProvider {
    @NonNull
    private final CardView rootView;

    /**
     * Bound as AppCompatImageView, so the view under game_core_iv must be that class or a subclass
     * of it.
     */
    @NonNull
    public final AppCompatImageView gameCoreIcon;

    @NonNull
    public final View gameCoreLine;

    @NonNull
    public final AppCompatTextView gameCoreTv;

    @NonNull
    public final AppCompatTextView bookShelfManageTv;

    /**
     * A separate image view from gameCoreIcon, looked up under its own red_spot_iv ID.
     */
    @NonNull
    public final AppCompatImageView redSpotIcon;

    /**
     * Typed as View, so bind checks only that it exists and does not cast it.
     */
    @NonNull
    public final View switchLine;

    @NonNull
    public final AppCompatTextView switchTv;

    private PopwindowBookShelfMoreBinding(@NonNull CardView rootView,
                                          @NonNull AppCompatImageView gameCoreIcon,
                                          @NonNull View gameCoreLine,
                                          @NonNull AppCompatTextView gameCoreTv,
                                          @NonNull AppCompatTextView bookShelfManageTv,
                                          @NonNull AppCompatImageView redSpotIcon,
                                          @NonNull View switchLine,
                                          @NonNull AppCompatTextView switchTv) {
        this.rootView = rootView;
        this.gameCoreIcon = gameCoreIcon;
        this.gameCoreLine = gameCoreLine;
        this.gameCoreTv = gameCoreTv;
        this.bookShelfManageTv = bookShelfManageTv;
        this.redSpotIcon = redSpotIcon;
        this.switchLine = switchLine;
        this.switchTv = switchTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowBookShelfMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowBookShelfMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned root is the popup's CardView even when a
        // parent is given. attachToParent needs a non-null parent because addView is then called
        // on it.
        View root = inflater.inflate(R.layout.popwindow_book_shelf_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowBookShelfMoreBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up. Example: if red_spot_iv is absent, id is R.id.red_spot_iv
        // when the nesting ends, the exception names it, and switch_line and switch_tv are never
        // looked up.
        int id;
        id = R.id.game_core_iv;
        // Each cast is applied before its null test, so a view of the wrong class fails with
        // ClassCastException rather than the missing-view message.
        AppCompatImageView gameCoreIcon = (AppCompatImageView) ViewFinder.findView(rootView, R.id.game_core_iv);
        if (gameCoreIcon != null) {
            id = R.id.game_core_line;
            View gameCoreLine = ViewFinder.findView(rootView, R.id.game_core_line);
            if (gameCoreLine != null) {
                id = R.id.game_core_tv;
                AppCompatTextView gameCoreTv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.game_core_tv);
                if (gameCoreTv != null) {
                    id = R.id.manager_book_shelf_tv;
                    AppCompatTextView bookShelfManageTv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.manager_book_shelf_tv);
                    if (bookShelfManageTv != null) {
                        id = R.id.red_spot_iv;
                        AppCompatImageView redSpotIcon = (AppCompatImageView) ViewFinder.findView(rootView, R.id.red_spot_iv);
                        if (redSpotIcon != null) {
                            id = R.id.switch_line;
                            View switchLine = ViewFinder.findView(rootView, R.id.switch_line);
                            if (switchLine != null) {
                                id = R.id.switch_tv;
                                AppCompatTextView switchTv = (AppCompatTextView) ViewFinder.findView(rootView, R.id.switch_tv);
                                if (switchTv != null) {
                                    // Reached only after all seven lookups succeed.
                                    return new PopwindowBookShelfMoreBinding((CardView) rootView, gameCoreIcon, gameCoreLine, gameCoreTv, bookShelfManageTv, redSpotIcon, switchLine, switchTv);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the last attempted ID to its package:type/entry name for the message, so the
        // exception identifies the layout entry rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
