/*
 * Holds typed references to the views of the activity_webview_no_refresh layout: a loading cover
 * with its icon, name, progress text, progress bar and tip, a main linear layout, a loading image
 * and frame, a head line, the web view group and a mask view. Either inflate overload inflates the
 * layout and passes its root to bind, or a caller can run bind on a root that is already inflated.
 * bind looks up the twelve children by id in a fixed order and builds the binding only when all of
 * them are found. Otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

/**
 * Every public field is final and set once in the private constructor, so the references stay
 * fixed for the binding's lifetime and all point into the tree returned by getRoot.
 */
public final class ActivityWebviewNoRefreshBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout gameLoadingCover;

    @NonNull
    public final ImageView gameLoadingIcon;

    @NonNull
    public final AppCompatTextView gameLoadingName;

    @NonNull
    public final AppCompatTextView gameLoadingProgress;

    @NonNull
    public final ProgressBar gameLoadingProgressBar;

    @NonNull
    public final AppCompatTextView gameLoadingTip;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final FrameLayout loadingRoot;

    @NonNull
    public final View vHeadLine;

    @NonNull
    public final YYWebViewGroup webview;

    @NonNull
    public final View webviewMask;

    /**
     * The outer RelativeLayout of the inflated layout, kept private and handed out only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked that none of the
     * views is null.
     */
    private ActivityWebviewNoRefreshBinding(@NonNull RelativeLayout rootView,
                                            @NonNull RelativeLayout gameLoadingCover,
                                            @NonNull ImageView gameLoadingIcon,
                                            @NonNull AppCompatTextView gameLoadingName,
                                            @NonNull AppCompatTextView gameLoadingProgress,
                                            @NonNull ProgressBar gameLoadingProgressBar,
                                            @NonNull AppCompatTextView gameLoadingTip,
                                            @NonNull LinearLayout llMain,
                                            @NonNull ImageView loadingImg,
                                            @NonNull FrameLayout loadingRoot, @NonNull View vHeadLine,
                                            @NonNull YYWebViewGroup webview,
                                            @NonNull View webviewMask) {
        this.rootView = rootView;
        this.gameLoadingCover = gameLoadingCover;
        this.gameLoadingIcon = gameLoadingIcon;
        this.gameLoadingName = gameLoadingName;
        this.gameLoadingProgress = gameLoadingProgress;
        this.gameLoadingProgressBar = gameLoadingProgressBar;
        this.gameLoadingTip = gameLoadingTip;
        this.llMain = llMain;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.vHeadLine = vHeadLine;
        this.webview = webview;
        this.webviewMask = webviewMask;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers can use the root as that
     * type without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewNoRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container; callers
        // that need them should use the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewNoRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it;
        // attach stays false so inflate returns the layout root rather than the parent, which is
        // the view bind needs.
        @NonNull final View root = inflater.inflate(R.layout.activity_webview_no_refresh, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true the parent must be
        // non-null, or this call throws NullPointerException.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewNoRefreshBinding bind(@NonNull View root) {
        // i tracks the id currently looked up, for the error message
        int i = R.id.game_loading_cover;
        // findChildViewById searches the views under root for the id; a null result means no such
        // view, and the nesting below stops at the first miss.
        RelativeLayout gameLoadingCover = ViewBindings.findChildViewById(root, R.id.game_loading_cover);
        if (gameLoadingCover != null) {
            i = R.id.game_loading_icon;
            ImageView gameLoadingIcon = ViewBindings.findChildViewById(root, R.id.game_loading_icon);
            if (gameLoadingIcon != null) {
                i = R.id.game_loading_name;
                AppCompatTextView gameLoadingName = ViewBindings.findChildViewById(root, R.id.game_loading_name);
                if (gameLoadingName != null) {
                    i = R.id.game_loading_progress;
                    AppCompatTextView gameLoadingProgress = ViewBindings.findChildViewById(root, R.id.game_loading_progress);
                    if (gameLoadingProgress != null) {
                        i = R.id.game_loading_progress_bar;
                        ProgressBar gameLoadingProgressBar = ViewBindings.findChildViewById(root, R.id.game_loading_progress_bar);
                        if (gameLoadingProgressBar != null) {
                            i = R.id.game_loading_tip;
                            AppCompatTextView gameLoadingTip = ViewBindings.findChildViewById(root, R.id.game_loading_tip);
                            if (gameLoadingTip != null) {
                                i = R.id.ll_main;
                                LinearLayout llMain = ViewBindings.findChildViewById(root, R.id.ll_main);
                                if (llMain != null) {
                                    i = R.id.loading_img;
                                    ImageView loadingImg = ViewBindings.findChildViewById(root, R.id.loading_img);
                                    if (loadingImg != null) {
                                        i = R.id.loading_root;
                                        FrameLayout loadingRoot = ViewBindings.findChildViewById(root, R.id.loading_root);
                                        if (loadingRoot != null) {
                                            i = R.id.v_head_line;
                                            View vHeadLine = ViewBindings.findChildViewById(root, R.id.v_head_line);
                                            if (vHeadLine != null) {
                                                i = R.id.webview;
                                                YYWebViewGroup webview = ViewBindings.findChildViewById(root, R.id.webview);
                                                if (webview != null) {
                                                    i = R.id.webview_mask;
                                                    View webviewMask = ViewBindings.findChildViewById(root, R.id.webview_mask);
                                                    if (webviewMask != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // cast needs the layout's outer view to be a
                                                        // RelativeLayout, and any other root type throws
                                                        // ClassCastException here.
                                                        return new ActivityWebviewNoRefreshBinding((RelativeLayout) root,
                                                                gameLoadingCover, gameLoadingIcon, gameLoadingName, gameLoadingProgress,
                                                                gameLoadingProgressBar, gameLoadingTip, llMain, loadingImg,
                                                                loadingRoot, vHeadLine, webview, webviewMask
                                                        );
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
        // Example: if game_loading_cover and game_loading_icon are found but game_loading_name is
        // not, i holds R.id.game_loading_name here and the message names that id; only the first
        // missing id is reported, even when later ones are missing too.
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
