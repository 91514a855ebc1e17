/*
 * Binds the brightness panel of the reading menu to typed fields: a seek bar with a small and a
 * large image, the menu's linear layout, and a system brightness text. inflate reads
 * read_menu_brightness and hands the root to bind. bind checks five children in a fixed order and
 * builds the binding only when all are found. Otherwise it throws, naming the first missing ID.
 * The root must be a RelativeLayout, because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Created only through bind; each field is final and set once in the constructor.
 */
public final class ReadMenuBrightnessBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView brightnessBigImg;

    /**
     * A SeekBar, so bind's cast requires the view under brightness_progress to be a SeekBar or a
     * subclass of it.
     */
    @NonNull
    public final SeekBar brightnessProgress;

    @NonNull
    public final ImageView brightnessSmallImg;

    /**
     * Bound from the ll_menu_bright ID and cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout brightnessMenuLayout;

    @NonNull
    public final AppCompatTextView systemBrightness;

    private ReadMenuBrightnessBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView brightnessBigImg,
                                      @NonNull SeekBar brightnessProgress,
                                      @NonNull ImageView brightnessSmallImg,
                                      @NonNull LinearLayout brightnessMenuLayout,
                                      @NonNull AppCompatTextView systemBrightness) {
        this.rootView = rootView;
        this.brightnessBigImg = brightnessBigImg;
        this.brightnessProgress = brightnessProgress;
        this.brightnessSmallImg = brightnessSmallImg;
        this.brightnessMenuLayout = brightnessMenuLayout;
        this.systemBrightness = systemBrightness;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadMenuBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadMenuBrightnessBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked. The returned root is the panel's own
        // root, and parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.read_menu_brightness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadMenuBrightnessBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup. Example: if brightness_small_img is absent, the
        // exception names it, and ll_menu_bright and system_brightness are not looked up.
        int id;
        id = R.id.brightness_big_img;
        // The cast precedes the null test, so a wrong view class fails with ClassCastException
        // before the missing-view check.
        ImageView brightnessBigImg = (ImageView) ViewFinder.findView(rootView, R.id.brightness_big_img);
        if (brightnessBigImg != null) {
            id = R.id.brightness_progress;
            SeekBar brightnessProgress = (SeekBar) ViewFinder.findView(rootView, R.id.brightness_progress);
            if (brightnessProgress != null) {
                id = R.id.brightness_small_img;
                ImageView brightnessSmallImg = (ImageView) ViewFinder.findView(rootView, R.id.brightness_small_img);
                if (brightnessSmallImg != null) {
                    id = R.id.ll_menu_bright;
                    LinearLayout brightnessMenuLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_menu_bright);
                    if (brightnessMenuLayout != null) {
                        id = R.id.system_brightness;
                        AppCompatTextView systemBrightness = (AppCompatTextView) ViewFinder.findView(rootView, R.id.system_brightness);
                        if (systemBrightness != null) {
                            // Reached only when all five lookups return views.
                            return new ReadMenuBrightnessBinding((RelativeLayout) rootView, brightnessBigImg, brightnessProgress, brightnessSmallImg, brightnessMenuLayout, systemBrightness);
                        }
                    }
                }
            }
        }
        // Converts the last attempted ID to its resource name for the message. An unknown ID makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
