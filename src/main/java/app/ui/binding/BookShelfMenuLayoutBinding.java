/*
 * Wraps an inflated book-shelf menu layout whose root is a CardView and keeps direct references to
 * thirteen of its child views, so callers can reach them without repeated lookups. Instances are
 * built only by bind, either on an existing view tree or through inflate and inflateAndAttach,
 * which inflate the layout and then hand the result to bind. bind looks up every required child in
 * a fixed order and builds the instance only when all are present. The first absent child aborts
 * with a NullPointerException naming its resource. All fields are final and never reassigned after
 * construction.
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

import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.fanti.R;

/**
 * Binding class for R.layout.book_shelf_menu_layout
 */
public final class BookShelfMenuLayoutBinding implements RootProvider {
    /**
     * The root the layout was inflated into; it is kept private and exposed through getRoot.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Each public view field below is non-null once constructed, because bind refuses to construct
     * when any of them is missing.
     */
    public final View gameCoreLine;

    public final AppCompatTextView gameCoreText;

    public final YYLinearLayout importLocalBook;

    public final ImageView gameIcon;

    public final ImageView managerIcon;

    public final View gameCoreRedDot;

    public final AppCompatTextView managerBookShelfText;

    public final YYLinearLayout menuPopBsStyle;

    public final ImageView menuPopBsStyleImage;

    public final AppCompatTextView menuPopBsStyleTitle;

    public final YYLinearLayout menuPopGame;

    public final YYLinearLayout menuPopManager;

    public final View switchModeLine;

    /**
     * Private so that instances come only from bind, which guarantees every argument was found;
     * the constructor itself performs no checks.
     */
    private BookShelfMenuLayoutBinding(@NonNull CardView rootView, @NonNull View gameCoreLine,
                                       @NonNull AppCompatTextView gameCoreText,
                                       @NonNull YYLinearLayout importLocalBook,
                                       @NonNull ImageView gameIcon, @NonNull ImageView managerIcon,
                                       @NonNull View gameCoreRedDot,
                                       @NonNull AppCompatTextView managerBookShelfText,
                                       @NonNull YYLinearLayout menuPopBsStyle, @NonNull ImageView menuPopBsStyleImage,
                                       @NonNull AppCompatTextView menuPopBsStyleTitle, @NonNull YYLinearLayout menuPopGame,
                                       @NonNull YYLinearLayout menuPopManager, @NonNull View switchModeLine) {
        this.rootView = rootView;
        this.gameCoreLine = gameCoreLine;
        this.gameCoreText = gameCoreText;
        this.importLocalBook = importLocalBook;
        this.gameIcon = gameIcon;
        this.managerIcon = managerIcon;
        this.gameCoreRedDot = gameCoreRedDot;
        this.managerBookShelfText = managerBookShelfText;
        this.menuPopBsStyle = menuPopBsStyle;
        this.menuPopBsStyleImage = menuPopBsStyleImage;
        this.menuPopBsStyleTitle = menuPopBsStyleTitle;
        this.menuPopGame = menuPopGame;
        this.menuPopManager = menuPopManager;
        this.switchModeLine = switchModeLine;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the same object bind received, typed as CardView so callers need no cast.
        return rootView;
    }

    @NonNull
    public static BookShelfMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the view is inflated with no parent LayoutParams
        // and is not attached anywhere, so the caller must add the returned root itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static BookShelfMenuLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent, if given, only
        // supplies LayoutParams, and attachment is done explicitly below, so the view handed to
        // bind is the layout root and not the parent, which inflate would return if it attached.
        View view = inflater.inflate(R.layout.book_shelf_menu_layout, root, false);
        // When attachToParent is true, root is dereferenced, so a parent must be supplied in that
        // case.
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookShelfMenuLayoutBinding bind(@NonNull View rootView) {
        // Holds the resource id of the first child found missing; it is read only after a break
        // out of the labelled block.
        int id;
        // The labelled block gives one shared failure path: each failed lookup records its id and
        // breaks out, while full success returns from inside the block and never reaches the
        // throw.
        missingId: {
            // Lookups run in a fixed order and stop at the first null, so if both game_core_tv and
            // iv_game are absent, only game_core_tv is reported.
            View gameCoreLine = ViewFinder.findView(rootView, R.id.game_core_line);
            if (gameCoreLine == null) {
                id = R.id.game_core_line;
                break missingId;
            }

            AppCompatTextView gameCoreText = ViewFinder.findView(rootView, R.id.game_core_tv);
            if (gameCoreText == null) {
                id = R.id.game_core_tv;
                break missingId;
            }

            YYLinearLayout importLocalBook = ViewFinder.findView(rootView, R.id.import_local_book);
            if (importLocalBook == null) {
                id = R.id.import_local_book;
                break missingId;
            }

            ImageView gameIcon = ViewFinder.findView(rootView, R.id.iv_game);
            if (gameIcon == null) {
                id = R.id.iv_game;
                break missingId;
            }

            ImageView managerIcon = ViewFinder.findView(rootView, R.id.iv_manager);
            if (managerIcon == null) {
                id = R.id.iv_manager;
                break missingId;
            }

            View gameCoreRedDot = ViewFinder.findView(rootView, R.id.iv_top_game_center_red_dot);
            if (gameCoreRedDot == null) {
                id = R.id.iv_top_game_center_red_dot;
                break missingId;
            }

            AppCompatTextView managerBookShelfText = ViewFinder.findView(rootView, R.id.manager_book_shelf_tv);
            if (managerBookShelfText == null) {
                id = R.id.manager_book_shelf_tv;
                break missingId;
            }

            YYLinearLayout menuPopBsStyle = ViewFinder.findView(rootView, R.id.menu_pop_bs_style);
            if (menuPopBsStyle == null) {
                id = R.id.menu_pop_bs_style;
                break missingId;
            }

            ImageView menuPopBsStyleImage = ViewFinder.findView(rootView, R.id.menu_pop_bs_style_img);
            if (menuPopBsStyleImage == null) {
                id = R.id.menu_pop_bs_style_img;
                break missingId;
            }

            AppCompatTextView menuPopBsStyleTitle = ViewFinder.findView(rootView, R.id.menu_pop_bs_style_title);
            if (menuPopBsStyleTitle == null) {
                id = R.id.menu_pop_bs_style_title;
                break missingId;
            }

            YYLinearLayout menuPopGame = ViewFinder.findView(rootView, R.id.menu_pop_game);
            if (menuPopGame == null) {
                id = R.id.menu_pop_game;
                break missingId;
            }

            YYLinearLayout menuPopManager = ViewFinder.findView(rootView, R.id.menu_pop_manager);
            if (menuPopManager == null) {
                id = R.id.menu_pop_manager;
                break missingId;
            }

            View switchModeLine = ViewFinder.findView(rootView, R.id.switch_mode_line);
            if (switchModeLine == null) {
                id = R.id.switch_mode_line;
                break missingId;
            }

            // The cast to CardView throws ClassCastException if bind is given a root of another
            // type, even when all children were found.
            return new BookShelfMenuLayoutBinding((CardView) rootView, gameCoreLine, gameCoreText,
                    importLocalBook, gameIcon, managerIcon, gameCoreRedDot,
                    managerBookShelfText, menuPopBsStyle, menuPopBsStyleImage,
                    menuPopBsStyleTitle, menuPopGame, menuPopManager, switchModeLine);
        }
        // getResourceName turns the numeric id into its package:type/entry form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required child fails here, at bind time, instead of later at the
        // first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
