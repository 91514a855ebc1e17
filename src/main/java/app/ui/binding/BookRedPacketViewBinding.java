/*
 * Inflates the red packet layout, whose root is a BookRedPacketView, and wraps it in a binding
 * whose single public field and getRoot() return that same view. inflate and inflateAttached both
 * end in bind, which performs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;

import com.evveza.adreader.ui.read.readPage.recommend.view.BookRedPacketView;
import com.evveza.fanti.R;

public final class BookRedPacketViewBinding implements RootProvider {

    @NonNull
    private final BookRedPacketView rootView;

    @NonNull
    public final BookRedPacketView redPacketView;

    private BookRedPacketViewBinding(@NonNull BookRedPacketView rootView,
            @NonNull BookRedPacketView redPacketView) {
        this.rootView = rootView;
        this.redPacketView = redPacketView;
    }

    @Override
    @NonNull
    public BookRedPacketView getRoot() {
        return rootView;
    }

    @NonNull
    public static BookRedPacketViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookRedPacketViewBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the addView below does. A true attachToParent therefore
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_book_redpacket_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookRedPacketViewBinding bind(@NonNull View rootView) {
        // This guard gives a null root a named NullPointerException before the cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is itself the only bound view.
        BookRedPacketView redPacketView = (BookRedPacketView) rootView;
        return new BookRedPacketViewBinding(redPacketView, redPacketView);
    }
}
