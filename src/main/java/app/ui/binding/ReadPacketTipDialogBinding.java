/*
 * Binds the dialog_read_packet_tip layout: a RelativeLayout root holding a button container, two
 * images, an inner RelativeLayout, a text view and a plain view. inflate and inflateWithAttach
 * inflate the layout and pass the root to bind. bind resolves the six child IDs in order and
 * throws a NullPointerException naming the first missing one, so every field of a returned binding
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ReadPacketTipDialogBinding implements RootProvider {

    @NonNull private final RelativeLayout root;

    /**
     * Typed as FrameLayout, so the view under btn_container must be one, or the cast in bind
     * throws.
     */
    @NonNull public final FrameLayout buttonContainer;

    @NonNull public final ImageView goldImage;

    @NonNull public final ImageView closeImage;

    /**
     * Found by the ID rl_top, a separate lookup from the root even though both are
     * RelativeLayouts.
     */
    @NonNull public final RelativeLayout topLayout;

    @NonNull public final AppCompatTextView coinDescText;

    /**
     * A plain View, so bind accepts any view type under view_night_cover.
     */
    @NonNull public final View nightCoverView;

    private ReadPacketTipDialogBinding(
                                        @NonNull RelativeLayout root,
                                        @NonNull FrameLayout buttonContainer,
                                        @NonNull ImageView goldImage,
                                        @NonNull ImageView closeImage,
                                        @NonNull RelativeLayout topLayout,
                                        @NonNull AppCompatTextView coinDescText,
                                        @NonNull View nightCoverView) {
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.goldImage = goldImage;
        this.closeImage = closeImage;
        this.topLayout = topLayout;
        this.coinDescText = coinDescText;
        this.nightCoverView = nightCoverView;
    }

    @Override
    @NonNull public RelativeLayout getRoot() {
        return root;
    }


    @NonNull public static ReadPacketTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull public static ReadPacketTipDialogBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_read_packet_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static ReadPacketTipDialogBinding bind(@NonNull View root) {
        // Holds the ID of the current lookup so the throw below can name it.
        int id;
        // Labeled block: each null lookup breaks to the throw, and only a full pass reaches the
        // return.
        missingId: {
            id = R.id.btn_container;
            FrameLayout buttonContainer = (FrameLayout) ViewFinder.findView(root, R.id.btn_container);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.gold_img;
            ImageView goldImage = (ImageView) ViewFinder.findView(root, R.id.gold_img);
            if (goldImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeImage = (ImageView) ViewFinder.findView(root, R.id.iv_close);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout topLayout = (RelativeLayout) ViewFinder.findView(root, R.id.rl_top);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_coin_desc;
            AppCompatTextView coinDescText = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_coin_desc);
            if (coinDescText == null) {
                break missingId;
            }

            id = R.id.view_night_cover;
            // No cast, so only the view's presence is checked.
            View nightCoverView = ViewFinder.findView(root, R.id.view_night_cover);
            if (nightCoverView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ReadPacketTipDialogBinding((RelativeLayout) root, buttonContainer, goldImage, closeImage, topLayout, coinDescText, nightCoverView);
        }
        // For example, if tv_coin_desc is missing, id still holds R.id.tv_coin_desc and the
        // message names that resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
