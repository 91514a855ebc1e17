package signview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root of each sign-in card style (view_sign_style1..3). It shows the card in the reader's day,
 * night or alternate (brown skin) look by laying a tint over the whole card, so the style's own
 * views keep their day resources.
 */
public class SignStateView extends FrameLayout {

    public SignStateView(@NonNull Context context) {
        super(context);
    }

    public SignStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyDayMode() {
        setForeground(null);
    }

    public void applyNightMode() {
        setForeground(new ColorDrawable(0x80000000));
    }

    public void applyAlternateMode() {
        setForeground(new ColorDrawable(0x268A5B00));
    }
}
