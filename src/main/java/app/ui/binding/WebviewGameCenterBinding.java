/*
 * Binds the webview_game_center layout, a RelativeLayout root holding twenty-two required child
 * views, to public final fields. bind walks the ids in a fixed order, nesting each check inside
 * the previous one. The binding is built only when every child is found with a compatible type,
 * and the first absent id ends the walk and is named in a NullPointerException. inflate and
 * inflateAndAttach differ only in whether the root gets a parent for layout params and is attached
 * to it. Both finish by calling bind on the newly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.webview.GameExitView;
import com.evveza.adreader.view.webview.GameFloatCoinView;
import com.evveza.fanti.R;

/**
 * Every public field is non-null after construction, so callers can use any of them without a
 * check. They point at live views, so changes made through them alter the displayed layout
 * directly.
 */
public final class WebviewGameCenterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The four banner containers are plain LinearLayouts under separate ids. bind requires all
     * four even when a caller uses only some of them.
     */
    @NonNull
    public final LinearLayout gameBannerBottom;

    @NonNull
    public final LinearLayout gameBannerLeft;

    @NonNull
    public final LinearLayout gameBannerRight;

    @NonNull
    public final LinearLayout gameBannerTop;

    /**
     * gameCenterDlg, gameCenterDlgInsertScreen and the insert-screen layouts are typed as
     * RelativeLayout. Changing any of those layout entries to another container class makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout gameCenterDlg;

    @NonNull
    public final LinearLayout gameCenterDlgBanner;

    /**
     * Typed as AppCompatButton, as is gameInsertScreenLayoutBtn, so the layout must declare a view
     * assignable to that class under each of those ids.
     */
    @NonNull
    public final AppCompatButton gameCenterDlgClose;

    @NonNull
    public final RelativeLayout gameCenterDlgInsertScreen;

    @NonNull
    public final ImageView gameCenterDlgKvideo;

    /**
     * gameCenterDlgMeCount and gameCenterDlgMeCount1 are separate text views under separate ids.
     * Setting one does not affect the other.
     */
    @NonNull
    public final AppCompatTextView gameCenterDlgMeCount;

    @NonNull
    public final AppCompatTextView gameCenterDlgMeCount1;

    @NonNull
    public final LinearLayout gameCenterDlgTitle;

    @NonNull
    public final LinearLayout gameCenterDlgTitle1;

    @NonNull
    public final LinearLayout gameCenterDlgTitle2;

    @NonNull
    public final AppCompatTextView gameCenterDlgZsCount;

    /**
     * gameCoinsView and gameExitIcon use the app's own view classes from its webview package.
     * These field types fix which classes the layout entries must be or extend.
     */
    @NonNull
    public final GameFloatCoinView gameCoinsView;

    @NonNull
    public final GameExitView gameExitIcon;

    @NonNull
    public final RelativeLayout gameInsertScreenLayout;

    @NonNull
    public final AppCompatButton gameInsertScreenLayoutBtn;

    @NonNull
    public final RelativeLayout gameInsertScreenLayoutLay;

    @NonNull
    public final LinearLayout gameInsertScreenParentLayout;

    @NonNull
    public final LinearLayout noRewardVideoTitleLay;

    /**
     * Parameter order matches both the field order and the constructor call at the end of bind.
     * Many parameters share a type, such as the LinearLayouts, so swapping two of them would still
     * compile but would bind views to the wrong fields.
     */
    private WebviewGameCenterBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout gameBannerBottom, @NonNull LinearLayout gameBannerLeft,
            @NonNull LinearLayout gameBannerRight, @NonNull LinearLayout gameBannerTop,
            @NonNull RelativeLayout gameCenterDlg, @NonNull LinearLayout gameCenterDlgBanner,
            @NonNull AppCompatButton gameCenterDlgClose,
            @NonNull RelativeLayout gameCenterDlgInsertScreen, @NonNull ImageView gameCenterDlgKvideo,
            @NonNull AppCompatTextView gameCenterDlgMeCount,
            @NonNull AppCompatTextView gameCenterDlgMeCount1,
            @NonNull LinearLayout gameCenterDlgTitle, @NonNull LinearLayout gameCenterDlgTitle1,
            @NonNull LinearLayout gameCenterDlgTitle2,
            @NonNull AppCompatTextView gameCenterDlgZsCount,
            @NonNull GameFloatCoinView gameCoinsView, @NonNull GameExitView gameExitIcon,
            @NonNull RelativeLayout gameInsertScreenLayout,
            @NonNull AppCompatButton gameInsertScreenLayoutBtn,
            @NonNull RelativeLayout gameInsertScreenLayoutLay,
            @NonNull LinearLayout gameInsertScreenParentLayout,
            @NonNull LinearLayout noRewardVideoTitleLay) {
        // Plain assignments with no copying or validation. Null checks are done in bind, which is
        // the only caller.
        this.rootView = rootView;
        this.gameBannerBottom = gameBannerBottom;
        this.gameBannerLeft = gameBannerLeft;
        this.gameBannerRight = gameBannerRight;
        this.gameBannerTop = gameBannerTop;
        this.gameCenterDlg = gameCenterDlg;
        this.gameCenterDlgBanner = gameCenterDlgBanner;
        this.gameCenterDlgClose = gameCenterDlgClose;
        this.gameCenterDlgInsertScreen = gameCenterDlgInsertScreen;
        this.gameCenterDlgKvideo = gameCenterDlgKvideo;
        this.gameCenterDlgMeCount = gameCenterDlgMeCount;
        this.gameCenterDlgMeCount1 = gameCenterDlgMeCount1;
        this.gameCenterDlgTitle = gameCenterDlgTitle;
        this.gameCenterDlgTitle1 = gameCenterDlgTitle1;
        this.gameCenterDlgTitle2 = gameCenterDlgTitle2;
        this.gameCenterDlgZsCount = gameCenterDlgZsCount;
        this.gameCoinsView = gameCoinsView;
        this.gameExitIcon = gameExitIcon;
        this.gameInsertScreenLayout = gameInsertScreenLayout;
        this.gameInsertScreenLayoutBtn = gameInsertScreenLayoutBtn;
        this.gameInsertScreenLayoutLay = gameInsertScreenLayoutLay;
        this.gameInsertScreenParentLayout = gameInsertScreenParentLayout;
        this.noRewardVideoTitleLay = noRewardVideoTitleLay;
    }

    /**
     * Narrows the return type to RelativeLayout, so callers can use RelativeLayout methods on the
     * root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewGameCenterBinding bind(@NonNull View rootView) {
        // id is overwritten before each of the twenty-two lookups and read only on the failure
        // path. When the walk stops, it holds the id whose lookup came back null.
        int id;
        id = R.id.game_banner_bottom;
        // First lookup in the chain. If this view is missing, no further lookups are attempted and
        // the error names game_banner_bottom.
        LinearLayout gameBannerBottom = ViewBindings.findChildViewById(rootView, R.id.game_banner_bottom);
        if (gameBannerBottom != null) {
            id = R.id.game_banner_left;
            LinearLayout gameBannerLeft = ViewBindings.findChildViewById(rootView, R.id.game_banner_left);
            if (gameBannerLeft != null) {
                id = R.id.game_banner_right;
                LinearLayout gameBannerRight = ViewBindings.findChildViewById(rootView, R.id.game_banner_right);
                if (gameBannerRight != null) {
                    id = R.id.game_banner_top;
                    LinearLayout gameBannerTop = ViewBindings.findChildViewById(rootView, R.id.game_banner_top);
                    if (gameBannerTop != null) {
                        id = R.id.game_center_dlg;
                        // The lookup is cast to RelativeLayout at this assignment. A view of
                        // another class under game_center_dlg throws ClassCastException here
                        // rather than failing the null check.
                        RelativeLayout gameCenterDlg = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg);
                        if (gameCenterDlg != null) {
                            id = R.id.game_center_dlg_banner;
                            LinearLayout gameCenterDlgBanner = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_banner);
                            if (gameCenterDlgBanner != null) {
                                id = R.id.game_center_dlg_close;
                                // A view that is not an AppCompatButton under this id fails at
                                // this assignment, before any later view is checked.
                                AppCompatButton gameCenterDlgClose = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_close);
                                if (gameCenterDlgClose != null) {
                                    id = R.id.game_center_dlg_insert_screen;
                                    RelativeLayout gameCenterDlgInsertScreen = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_insert_screen);
                                    if (gameCenterDlgInsertScreen != null) {
                                        id = R.id.game_center_dlg_kvideo;
                                        ImageView gameCenterDlgKvideo = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_kvideo);
                                        if (gameCenterDlgKvideo != null) {
                                            id = R.id.game_center_dlg_me_count;
                                            AppCompatTextView gameCenterDlgMeCount = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_me_count);
                                            if (gameCenterDlgMeCount != null) {
                                                id = R.id.game_center_dlg_me_count1;
                                                // Checked after game_center_dlg_me_count. If both
                                                // are absent, the error names the unsuffixed id.
                                                AppCompatTextView gameCenterDlgMeCount1 = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_me_count1);
                                                if (gameCenterDlgMeCount1 != null) {
                                                    id = R.id.game_center_dlg_title;
                                                    LinearLayout gameCenterDlgTitle = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_title);
                                                    if (gameCenterDlgTitle != null) {
                                                        id = R.id.game_center_dlg_title1;
                                                        // The three title containers are checked in the
                                                        // order title, title1, title2, and the first one
                                                        // missing is the one reported.
                                                        LinearLayout gameCenterDlgTitle1 = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_title1);
                                                        if (gameCenterDlgTitle1 != null) {
                                                            id = R.id.game_center_dlg_title2;
                                                            LinearLayout gameCenterDlgTitle2 = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_title2);
                                                            if (gameCenterDlgTitle2 != null) {
                                                                id = R.id.game_center_dlg_zs_count;
                                                                AppCompatTextView gameCenterDlgZsCount = ViewBindings.findChildViewById(rootView, R.id.game_center_dlg_zs_count);
                                                                if (gameCenterDlgZsCount != null) {
                                                                    id = R.id.game_coins_view;
                                                                    // The sixteenth lookup. It must resolve to a
                                                                    // GameFloatCoinView or a subclass, or the assignment
                                                                    // throws ClassCastException.
                                                                    GameFloatCoinView gameCoinsView = ViewBindings.findChildViewById(rootView, R.id.game_coins_view);
                                                                    if (gameCoinsView != null) {
                                                                        id = R.id.game_exit_icon;
                                                                        // As above, this lookup must resolve to a
                                                                        // GameExitView or a subclass.
                                                                        GameExitView gameExitIcon = ViewBindings.findChildViewById(rootView, R.id.game_exit_icon);
                                                                        if (gameExitIcon != null) {
                                                                            id = R.id.game_insert_screen_layout;
                                                                            RelativeLayout gameInsertScreenLayout = ViewBindings.findChildViewById(rootView, R.id.game_insert_screen_layout);
                                                                            if (gameInsertScreenLayout != null) {
                                                                                id = R.id.game_insert_screen_layout_btn;
                                                                                // The insert-screen group is checked as layout,
                                                                                // button, inner layout and then parent layout. That
                                                                                // order decides which id is reported when several of
                                                                                // them are missing.
                                                                                AppCompatButton gameInsertScreenLayoutBtn = ViewBindings.findChildViewById(rootView, R.id.game_insert_screen_layout_btn);
                                                                                if (gameInsertScreenLayoutBtn != null) {
                                                                                    id = R.id.game_insert_screen_layout_lay;
                                                                                    RelativeLayout gameInsertScreenLayoutLay = ViewBindings.findChildViewById(rootView, R.id.game_insert_screen_layout_lay);
                                                                                    if (gameInsertScreenLayoutLay != null) {
                                                                                        id = R.id.game_insert_screen_parent_layout;
                                                                                        LinearLayout gameInsertScreenParentLayout = ViewBindings.findChildViewById(rootView, R.id.game_insert_screen_parent_layout);
                                                                                        if (gameInsertScreenParentLayout != null) {
                                                                                            id = R.id.no_reward_video_title_lay;
                                                                                            // Last lookup. A view missing only here still costs
                                                                                            // twenty-one successful lookups before the failure
                                                                                            // is detected.
                                                                                            LinearLayout noRewardVideoTitleLay = ViewBindings.findChildViewById(rootView, R.id.no_reward_video_title_lay);
                                                                                            if (noRewardVideoTitleLay != null) {
                                                                                                // Reached only after all twenty-two checks pass. The
                                                                                                // root cast throws ClassCastException if the
                                                                                                // layout's root is not a RelativeLayout.
                                                                                                return new WebviewGameCenterBinding((RelativeLayout) rootView, gameBannerBottom, gameBannerLeft, gameBannerRight, gameBannerTop, gameCenterDlg, gameCenterDlgBanner, gameCenterDlgClose, gameCenterDlgInsertScreen, gameCenterDlgKvideo, gameCenterDlgMeCount, gameCenterDlgMeCount1, gameCenterDlgTitle, gameCenterDlgTitle1, gameCenterDlgTitle2, gameCenterDlgZsCount, gameCoinsView, gameExitIcon, gameInsertScreenLayout, gameInsertScreenLayoutBtn, gameInsertScreenLayoutLay, gameInsertScreenParentLayout, noRewardVideoTitleLay);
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if game_coins_view is the only missing view, fifteen lookups succeed and the
        // sixteenth returns null. id then holds R.id.game_coins_view, and the message is the fixed
        // prefix followed by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller either gets a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WebviewGameCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and stays detached
        // until the caller adds it somewhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static WebviewGameCenterBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build layout params for
        // the root from parent, while attaching is left to the step below.
        View root = inflater.inflate(R.layout.webview_game_center, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
