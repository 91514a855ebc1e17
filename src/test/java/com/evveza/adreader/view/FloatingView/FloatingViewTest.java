package com.evveza.adreader.view.FloatingView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import com.evveza.adreader.AppTestRunner;

/**
 * The listening ball: dragged away from the edge and let go, it slides back to the nearest side.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingViewTest {

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aBallLetGoNearTheLeftSlidesToTheLeftEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FloatingView ball = new FloatingView(activity);
        ball.show();
        ball.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();

        touch(ball, MotionEvent.ACTION_DOWN, 100, 400);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 400);
        touch(ball, MotionEvent.ACTION_UP, 200, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, ((FrameLayout.LayoutParams) ball.getLayoutParams()).leftMargin);
    }
}
