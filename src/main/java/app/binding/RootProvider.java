/*
 * Exposes one non-null root view for binding code to search from.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public interface RootProvider {

    @NonNull
    View getRoot();

}
