/*
 * Binds the `read_menu_option` layout, rooted in a RelativeLayout, by resolving 43 required child
 * views by ID into final public fields. The two `inflate` overloads build the view tree and hand
 * it to `bind`, which can also be called on a tree that already exists. `bind` checks each ID in a
 * fixed order and returns a binding only when all are present; otherwise it throws with the
 * resource name of the first absent ID. As a result, every field of a returned instance is
 * non-null and none is reassigned afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.ui.read.readPage.Skin;
import com.evveza.fanti.R;

/**
 * Generated binding for {@code read_menu_option.xml}.
 */
public final class ReadMenuOptionBinding implements ViewBinding {
    /**
     * Private and exposed through `getRoot` with the narrower RelativeLayout type, while the child
     * views are public final fields read directly by callers.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Declared as plain View, so `bind` accepts any view class at `brightness_line`; callers get
     * only View methods from it without a cast.
     */
    @NonNull
    public final View brightnessLine;

    /**
     * Like every child field, this is assigned once in the constructor and is non-null, because
     * `bind` throws before construction when its ID is absent.
     */
    @NonNull
    public final SeekBar brightnessProgress;

    @NonNull
    public final CheckBox cbSysBrightness;

    @NonNull
    public final AppCompatTextView flipCover;

    @NonNull
    public final AppCompatTextView flipScroll;

    /**
     * `flipScrollFl` is a FrameLayout, unlike the flip entries around it, which are text views.
     * `bind` looks it up separately under `flip_scroll_fl`, and both it and `flip_scroll` are
     * required.
     */
    @NonNull
    public final FrameLayout flipScrollFl;

    @NonNull
    public final AppCompatTextView flipSimulation;

    @NonNull
    public final AppCompatTextView flipSlide;

    @NonNull
    public final AppCompatTextView fontSize;

    @NonNull
    public final LinearLayout fontSizeAdd;

    @NonNull
    public final LinearLayout fontSizeDec;

    @NonNull
    public final AppCompatTextView fontSizeTitle;

    /**
     * Both the `fontSizeTypeface` container and the `fontSizeTypefaceTv` text view are required.
     * `bind` checks the container first because the lookups follow ID name order.
     */
    @NonNull
    public final LinearLayout fontSizeTypeface;

    @NonNull
    public final AppCompatTextView fontSizeTypefaceTv;

    @NonNull
    public final ImageView ivAutoVipTip;

    @NonNull
    public final ImageView ivFlipScrollVip;

    @NonNull
    public final ImageView ivSizeAdd;

    @NonNull
    public final ImageView ivSizeDec;

    @NonNull
    public final ImageView ivSpaceLarge;

    @NonNull
    public final ImageView ivSpaceMedium;

    @NonNull
    public final ImageView ivSpaceSmall;

    @NonNull
    public final LinearLayout lineSpaceLarge;

    @NonNull
    public final LinearLayout lineSpaceNormal;

    @NonNull
    public final LinearLayout lineSpaceSmall;

    @NonNull
    public final AppCompatTextView lineSpaceTitle;

    @NonNull
    public final LinearLayout llMenuBright;

    @NonNull
    public final LinearLayout llMenuOption;

    /**
     * Skin is the imported view type. `bind` looks up these eight fields like any other child, and
     * the assignment casts the found view to Skin.
     */
    @NonNull
    public final Skin skinAngle;

    @NonNull
    public final Skin skinBrown;

    @NonNull
    public final Skin skinGray;

    @NonNull
    public final Skin skinGreen;

    @NonNull
    public final Skin skinNight;

    @NonNull
    public final Skin skinParchment;

    @NonNull
    public final Skin skinPink;

    @NonNull
    public final Skin skinPlumBlossom;

    @NonNull
    public final AppCompatTextView systemBrightness;

    @NonNull
    public final AppCompatTextView tvAutoPage;

    @NonNull
    public final AppCompatTextView tvBrightness;

    @NonNull
    public final AppCompatTextView tvEyeshield;

    @NonNull
    public final AppCompatTextView tvFlipType;

    @NonNull
    public final AppCompatTextView tvMoreOption;

    @NonNull
    public final AppCompatTextView tvTheme;

    /**
     * Declared as plain View like `brightnessLine`, so any view class is accepted at
     * `v_bottom_line`.
     */
    @NonNull
    public final View vBottomLine;

    /**
     * Private, so `bind` is the only way to create an instance. The call there passes 44 arguments
     * positionally. Many neighbours share a type, for instance `flipCover` and `flipScroll` or the
     * eight Skin parameters, so reordering either list still compiles but attaches views to the
     * wrong fields.
     */
    private ReadMenuOptionBinding(@NonNull RelativeLayout root,
            @NonNull View brightnessLine,
            @NonNull SeekBar brightnessProgress,
            @NonNull CheckBox cbSysBrightness,
            @NonNull AppCompatTextView flipCover,
            @NonNull AppCompatTextView flipScroll,
            @NonNull FrameLayout flipScrollFl,
            @NonNull AppCompatTextView flipSimulation,
            @NonNull AppCompatTextView flipSlide,
            @NonNull AppCompatTextView fontSize,
            @NonNull LinearLayout fontSizeAdd,
            @NonNull LinearLayout fontSizeDec,
            @NonNull AppCompatTextView fontSizeTitle,
            @NonNull LinearLayout fontSizeTypeface,
            @NonNull AppCompatTextView fontSizeTypefaceTv,
            @NonNull ImageView ivAutoVipTip,
            @NonNull ImageView ivFlipScrollVip,
            @NonNull ImageView ivSizeAdd,
            @NonNull ImageView ivSizeDec,
            @NonNull ImageView ivSpaceLarge,
            @NonNull ImageView ivSpaceMedium,
            @NonNull ImageView ivSpaceSmall,
            @NonNull LinearLayout lineSpaceLarge,
            @NonNull LinearLayout lineSpaceNormal,
            @NonNull LinearLayout lineSpaceSmall,
            @NonNull AppCompatTextView lineSpaceTitle,
            @NonNull LinearLayout llMenuBright,
            @NonNull LinearLayout llMenuOption,
            @NonNull Skin skinAngle,
            @NonNull Skin skinBrown,
            @NonNull Skin skinGray,
            @NonNull Skin skinGreen,
            @NonNull Skin skinNight,
            @NonNull Skin skinParchment,
            @NonNull Skin skinPink,
            @NonNull Skin skinPlumBlossom,
            @NonNull AppCompatTextView systemBrightness,
            @NonNull AppCompatTextView tvAutoPage,
            @NonNull AppCompatTextView tvBrightness,
            @NonNull AppCompatTextView tvEyeshield,
            @NonNull AppCompatTextView tvFlipType,
            @NonNull AppCompatTextView tvMoreOption,
            @NonNull AppCompatTextView tvTheme,
            @NonNull View vBottomLine) {
        // Only stores references; nothing here configures listeners, text or visibility on the
        // views.
        this.root = root;
        this.brightnessLine = brightnessLine;
        this.brightnessProgress = brightnessProgress;
        this.cbSysBrightness = cbSysBrightness;
        this.flipCover = flipCover;
        this.flipScroll = flipScroll;
        this.flipScrollFl = flipScrollFl;
        this.flipSimulation = flipSimulation;
        this.flipSlide = flipSlide;
        this.fontSize = fontSize;
        this.fontSizeAdd = fontSizeAdd;
        this.fontSizeDec = fontSizeDec;
        this.fontSizeTitle = fontSizeTitle;
        this.fontSizeTypeface = fontSizeTypeface;
        this.fontSizeTypefaceTv = fontSizeTypefaceTv;
        this.ivAutoVipTip = ivAutoVipTip;
        this.ivFlipScrollVip = ivFlipScrollVip;
        this.ivSizeAdd = ivSizeAdd;
        this.ivSizeDec = ivSizeDec;
        this.ivSpaceLarge = ivSpaceLarge;
        this.ivSpaceMedium = ivSpaceMedium;
        this.ivSpaceSmall = ivSpaceSmall;
        this.lineSpaceLarge = lineSpaceLarge;
        this.lineSpaceNormal = lineSpaceNormal;
        this.lineSpaceSmall = lineSpaceSmall;
        this.lineSpaceTitle = lineSpaceTitle;
        this.llMenuBright = llMenuBright;
        this.llMenuOption = llMenuOption;
        this.skinAngle = skinAngle;
        this.skinBrown = skinBrown;
        this.skinGray = skinGray;
        this.skinGreen = skinGreen;
        this.skinNight = skinNight;
        this.skinParchment = skinParchment;
        this.skinPink = skinPink;
        this.skinPlumBlossom = skinPlumBlossom;
        this.systemBrightness = systemBrightness;
        this.tvAutoPage = tvAutoPage;
        this.tvBrightness = tvBrightness;
        this.tvEyeshield = tvEyeshield;
        this.tvFlipType = tvFlipType;
        this.tvMoreOption = tvMoreOption;
        this.tvTheme = tvTheme;
        this.vBottomLine = vBottomLine;
    }

    /**
     * Returns the same view that `bind` received as its root.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReadMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflated root carries no layout params taken from
        // a parent until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // `attachToRoot` stays false so `inflate` returns the menu root itself rather than the
        // parent. A given parent only supplies layout params, and attaching is done in the next
        // step.
        View root = inflater.inflate(R.layout.read_menu_option, parent, false);
        // A true `attachToParent` requires a non-null parent, since `addView` is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // `bind` runs after any attach. If a child is missing, the exception comes after the root
        // has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ReadMenuOptionBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing ID is reported.
        int id = R.id.brightness_line;
        // Lookups run in alphabetical order of ID name, from `brightness_line` to `v_bottom_line`,
        // which is also the constructor's parameter order. The reported ID is therefore the first
        // missing one in that order, not in layout order.
        View brightnessLine = ViewBindings.findChildViewById(rootView, R.id.brightness_line);
        if (brightnessLine != null) {
                        // `id` is set before each lookup so that it names the view being sought
                        // when the chain stops. Example: `brightness_line` found but
                        // `brightness_progress` absent leaves `id` at `R.id.brightness_progress`,
                        // skips all deeper ifs, and the exception names that ID.
                        id = R.id.brightness_progress;
            // `findChildViewById` returns null for an absent ID. Its result type comes from the
            // assignment, so a view of another class at this ID throws ClassCastException here
            // instead of yielding null.
            SeekBar brightnessProgress = ViewBindings.findChildViewById(rootView, R.id.brightness_progress);
            if (brightnessProgress != null) {
                            id = R.id.cb_sys_brightness;
            CheckBox cbSysBrightness = ViewBindings.findChildViewById(rootView, R.id.cb_sys_brightness);
            if (cbSysBrightness != null) {
                            id = R.id.flip_cover;
            AppCompatTextView flipCover = ViewBindings.findChildViewById(rootView, R.id.flip_cover);
            if (flipCover != null) {
                            id = R.id.flip_scroll;
            AppCompatTextView flipScroll = ViewBindings.findChildViewById(rootView, R.id.flip_scroll);
            if (flipScroll != null) {
                            id = R.id.flip_scroll_fl;
            FrameLayout flipScrollFl = ViewBindings.findChildViewById(rootView, R.id.flip_scroll_fl);
            if (flipScrollFl != null) {
                            id = R.id.flip_simulation;
            AppCompatTextView flipSimulation = ViewBindings.findChildViewById(rootView, R.id.flip_simulation);
            if (flipSimulation != null) {
                            id = R.id.flip_slide;
            AppCompatTextView flipSlide = ViewBindings.findChildViewById(rootView, R.id.flip_slide);
            if (flipSlide != null) {
                            id = R.id.font_size;
            AppCompatTextView fontSize = ViewBindings.findChildViewById(rootView, R.id.font_size);
            if (fontSize != null) {
                            id = R.id.font_size_add;
            LinearLayout fontSizeAdd = ViewBindings.findChildViewById(rootView, R.id.font_size_add);
            if (fontSizeAdd != null) {
                            id = R.id.font_size_dec;
            LinearLayout fontSizeDec = ViewBindings.findChildViewById(rootView, R.id.font_size_dec);
            if (fontSizeDec != null) {
                            id = R.id.font_size_title;
            AppCompatTextView fontSizeTitle = ViewBindings.findChildViewById(rootView, R.id.font_size_title);
            if (fontSizeTitle != null) {
                            id = R.id.font_size_typeface;
            LinearLayout fontSizeTypeface = ViewBindings.findChildViewById(rootView, R.id.font_size_typeface);
            if (fontSizeTypeface != null) {
                            id = R.id.font_size_typeface_tv;
            AppCompatTextView fontSizeTypefaceTv = ViewBindings.findChildViewById(rootView, R.id.font_size_typeface_tv);
            if (fontSizeTypefaceTv != null) {
                            id = R.id.iv_auto_vip_tip;
            // Every view in this binding is required, including both `vip` image views, so a
            // layout without either one fails at this step.
            ImageView ivAutoVipTip = ViewBindings.findChildViewById(rootView, R.id.iv_auto_vip_tip);
            if (ivAutoVipTip != null) {
                            id = R.id.iv_flip_scroll_vip;
            ImageView ivFlipScrollVip = ViewBindings.findChildViewById(rootView, R.id.iv_flip_scroll_vip);
            if (ivFlipScrollVip != null) {
                            id = R.id.iv_size_add;
            ImageView ivSizeAdd = ViewBindings.findChildViewById(rootView, R.id.iv_size_add);
            if (ivSizeAdd != null) {
                            id = R.id.iv_size_dec;
            ImageView ivSizeDec = ViewBindings.findChildViewById(rootView, R.id.iv_size_dec);
            if (ivSizeDec != null) {
                            id = R.id.iv_space_large;
            // The three `iv_space` image views and the three `line_space` rows further down are
            // six separate lookups; each one must be present for the chain to continue.
            ImageView ivSpaceLarge = ViewBindings.findChildViewById(rootView, R.id.iv_space_large);
            if (ivSpaceLarge != null) {
                            id = R.id.iv_space_medium;
            ImageView ivSpaceMedium = ViewBindings.findChildViewById(rootView, R.id.iv_space_medium);
            if (ivSpaceMedium != null) {
                            id = R.id.iv_space_small;
            ImageView ivSpaceSmall = ViewBindings.findChildViewById(rootView, R.id.iv_space_small);
            if (ivSpaceSmall != null) {
                            id = R.id.line_space_large;
            LinearLayout lineSpaceLarge = ViewBindings.findChildViewById(rootView, R.id.line_space_large);
            if (lineSpaceLarge != null) {
                            id = R.id.line_space_normal;
            LinearLayout lineSpaceNormal = ViewBindings.findChildViewById(rootView, R.id.line_space_normal);
            if (lineSpaceNormal != null) {
                            id = R.id.line_space_small;
            LinearLayout lineSpaceSmall = ViewBindings.findChildViewById(rootView, R.id.line_space_small);
            if (lineSpaceSmall != null) {
                            id = R.id.line_space_title;
            AppCompatTextView lineSpaceTitle = ViewBindings.findChildViewById(rootView, R.id.line_space_title);
            if (lineSpaceTitle != null) {
                            id = R.id.ll_menu_bright;
            LinearLayout llMenuBright = ViewBindings.findChildViewById(rootView, R.id.ll_menu_bright);
            if (llMenuBright != null) {
                            id = R.id.ll_menu_option;
            LinearLayout llMenuOption = ViewBindings.findChildViewById(rootView, R.id.ll_menu_option);
            if (llMenuOption != null) {
                            id = R.id.skin_angle;
            // The eight Skin lookups run back to back. A view of another class placed at any of
            // these IDs fails the cast at the assignment rather than the null check.
            Skin skinAngle = ViewBindings.findChildViewById(rootView, R.id.skin_angle);
            if (skinAngle != null) {
                            id = R.id.skin_brown;
            Skin skinBrown = ViewBindings.findChildViewById(rootView, R.id.skin_brown);
            if (skinBrown != null) {
                            id = R.id.skin_gray;
            Skin skinGray = ViewBindings.findChildViewById(rootView, R.id.skin_gray);
            if (skinGray != null) {
                            id = R.id.skin_green;
            Skin skinGreen = ViewBindings.findChildViewById(rootView, R.id.skin_green);
            if (skinGreen != null) {
                            id = R.id.skin_night;
            Skin skinNight = ViewBindings.findChildViewById(rootView, R.id.skin_night);
            if (skinNight != null) {
                            id = R.id.skin_parchment;
            Skin skinParchment = ViewBindings.findChildViewById(rootView, R.id.skin_parchment);
            if (skinParchment != null) {
                            id = R.id.skin_pink;
            Skin skinPink = ViewBindings.findChildViewById(rootView, R.id.skin_pink);
            if (skinPink != null) {
                            id = R.id.skin_plum_blossom;
            Skin skinPlumBlossom = ViewBindings.findChildViewById(rootView, R.id.skin_plum_blossom);
            if (skinPlumBlossom != null) {
                            id = R.id.system_brightness;
            AppCompatTextView systemBrightness = ViewBindings.findChildViewById(rootView, R.id.system_brightness);
            if (systemBrightness != null) {
                            id = R.id.tv_auto_page;
            AppCompatTextView tvAutoPage = ViewBindings.findChildViewById(rootView, R.id.tv_auto_page);
            if (tvAutoPage != null) {
                            id = R.id.tv_brightness;
            AppCompatTextView tvBrightness = ViewBindings.findChildViewById(rootView, R.id.tv_brightness);
            if (tvBrightness != null) {
                            id = R.id.tv_eyeshield;
            AppCompatTextView tvEyeshield = ViewBindings.findChildViewById(rootView, R.id.tv_eyeshield);
            if (tvEyeshield != null) {
                            id = R.id.tv_flip_type;
            AppCompatTextView tvFlipType = ViewBindings.findChildViewById(rootView, R.id.tv_flip_type);
            if (tvFlipType != null) {
                            id = R.id.tv_more_option;
            AppCompatTextView tvMoreOption = ViewBindings.findChildViewById(rootView, R.id.tv_more_option);
            if (tvMoreOption != null) {
                            id = R.id.tv_theme;
            AppCompatTextView tvTheme = ViewBindings.findChildViewById(rootView, R.id.tv_theme);
            if (tvTheme != null) {
                            id = R.id.v_bottom_line;
            // The last lookup. Only when it succeeds does control reach the constructor call, with
            // every earlier variable already proven non-null.
            View vBottomLine = ViewBindings.findChildViewById(rootView, R.id.v_bottom_line);
            if (vBottomLine != null) {
                // The root is cast to RelativeLayout only here, after all 43 children were found,
                // so a wrong root type surfaces as ClassCastException only when every child
                // exists.
                return new ReadMenuOptionBinding((RelativeLayout) rootView, brightnessLine, brightnessProgress, cbSysBrightness, flipCover, flipScroll, flipScrollFl, flipSimulation, flipSlide, fontSize, fontSizeAdd, fontSizeDec, fontSizeTitle, fontSizeTypeface, fontSizeTypefaceTv, ivAutoVipTip, ivFlipScrollVip, ivSizeAdd, ivSizeDec, ivSpaceLarge, ivSpaceMedium, ivSpaceSmall, lineSpaceLarge, lineSpaceNormal, lineSpaceSmall, lineSpaceTitle, llMenuBright, llMenuOption, skinAngle, skinBrown, skinGray, skinGreen, skinNight, skinParchment, skinPink, skinPlumBlossom, systemBrightness, tvAutoPage, tvBrightness, tvEyeshield, tvFlipType, tvMoreOption, tvTheme, vBottomLine);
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

        // Reached whenever any nested check fails. `getResourceName` turns the numeric `id` left
        // by the last assignment into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
