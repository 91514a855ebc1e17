/*
 * Wraps module_filt_radio_button, whose root is a single RadioButton, so bind needs no child
 * lookups and only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;

public final class ModuleFiltRadioButtonBinding implements ViewBinding {

    @NonNull
    private final RadioButton rootView;

    private ModuleFiltRadioButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleFiltRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the button detached with no parent-derived layout params; the caller must add
        // getRoot() to a container to show it.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ModuleFiltRadioButtonBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot false makes inflate return the RadioButton itself; attaching is then done
        // only when attachedToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.module_filt_radio_button, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleFiltRadioButtonBinding bind(@NonNull View rootView) {
        // Guards a null argument despite @NonNull, throwing NullPointerException with the message
        // "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a RadioButton throws ClassCastException here.
        return new ModuleFiltRadioButtonBinding((RadioButton) rootView);
    }
}
