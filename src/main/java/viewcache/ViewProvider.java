/*
 * Contract for objects that hand out a View through getView, annotated Nullable2.
 */
package viewcache;

import android.view.View;

import annotations.Nullable2;

public interface ViewProvider {
    @Nullable2
    View getView();
}
