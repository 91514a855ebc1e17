package tab;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tab title grows to full size as its page comes in and shrinks back to its smallest size as
 * the page goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabTitleViewTest {

    @Test
    public void scalesBetweenMinimumAndFullSize() {
        TabTitleView title = new TabTitleView(RuntimeEnvironment.getApplication(), 0.8f);
        assertEquals(0.8f, title.getScaleX(), 0.0001f);

        title.onEnter(1, 3, 0.5f, true);
        assertEquals(0.9f, title.getScaleX(), 0.0001f);
        title.onEnter(1, 3, 1.0f, true);
        assertEquals(1.0f, title.getScaleY(), 0.0001f);

        title.onLeave(1, 3, 0.25f, true);
        assertEquals(0.95f, title.getScaleX(), 0.0001f);
        title.onLeave(1, 3, 1.0f, true);
        assertEquals(0.8f, title.getScaleY(), 0.0001f);
    }
}
