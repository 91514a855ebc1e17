/*
 * Binds the activity_user_read_pref layout, a ConstraintLayout root with five required children,
 * to public final fields. Both inflate paths inflate the layout and call bind. bind looks up, in
 * order, the hint text, the two YYImageView choices, the progress bar and the confirm text. It
 * builds the binding only when all five are present, or throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

/**
 * The two image fields are distinct YYImageView instances under separate ids. Any selection state
 * between them lives in caller code, because this class keeps only references.
 */
public final class UserReadPrefBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView chooseSexHint;

    @NonNull
    public final YYImageView choseSexBoyImg;

    @NonNull
    public final YYImageView choseSexGirlImg;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView tvOk;

    /**
     * Private so that each instance comes from bind, after every argument has been checked for
     * null.
     */
    private UserReadPrefBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView chooseSexHint, @NonNull YYImageView choseSexBoyImg,
            @NonNull YYImageView choseSexGirlImg, @NonNull ProgressBar pbLoading,
            @NonNull AppCompatTextView tvOk) {
        this.rootView = rootView;
        this.chooseSexHint = chooseSexHint;
        this.choseSexBoyImg = choseSexBoyImg;
        this.choseSexGirlImg = choseSexGirlImg;
        this.pbLoading = pbLoading;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserReadPrefBinding bind(@NonNull View rootView) {
        // Set before each lookup and read only on failure, so it identifies the view whose lookup
        // returned null.
        int id;
        id = R.id.choose_sex_hint;
        AppCompatTextView chooseSexHint = ViewBindings.findChildViewById(rootView, R.id.choose_sex_hint);
        if (chooseSexHint != null) {
            id = R.id.chose_sex_boy_img;
            YYImageView choseSexBoyImg = ViewBindings.findChildViewById(rootView, R.id.chose_sex_boy_img);
            if (choseSexBoyImg != null) {
                id = R.id.chose_sex_girl_img;
                // Looked up only after chose_sex_boy_img succeeded. If both images are missing,
                // the error names the boy image's id.
                YYImageView choseSexGirlImg = ViewBindings.findChildViewById(rootView, R.id.chose_sex_girl_img);
                if (choseSexGirlImg != null) {
                    id = R.id.pb_loading;
                    ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, R.id.pb_loading);
                    if (pbLoading != null) {
                        id = R.id.tv_ok;
                        AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, R.id.tv_ok);
                        if (tvOk != null) {
                            // Reached only after all five checks pass. It throws
                            // ClassCastException if the root is not a ConstraintLayout.
                            return new UserReadPrefBinding((ConstraintLayout) rootView, chooseSexHint, choseSexBoyImg, choseSexGirlImg, pbLoading, tvOk);
                        }
                    }
                }
            }
        }
        // Example: if pb_loading is the only missing view, three lookups succeed, the fourth
        // fails, and the message names pb_loading's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UserReadPrefBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static UserReadPrefBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the root. Attaching happens only through addView, and
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_read_pref, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
