/*
 * Generic source that takes listeners through subscribe; each listener's onValue receives a
 * ValueChange.
 */
package app.data.provider;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

public interface ValueProvider<T>{
    void subscribe(@NonNull ValueListener<T> listener);

    interface ValueListener<T> {
        @Subscribe
        void onValue(ValueChange<T> change);
    }
}
