package app.ui.binding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Every binding of app.ui.binding inflates its layout (as an activity's inflater does) and finds each view with its type. */
@RunWith(AppTestRunner.class)
public class BindingInflateTest {

    /** app_widget is a RemoteViews layout (framework views only); activity_read's CoverView and activity_book_detail's
     *  fragment take their own activity as listener. */
    private static final List<String> SKIPPED = Arrays.asList("AppWidgetBinding", "ActivityReadBinding", "ActivityBookDetailBinding");

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        List<String> failures = new ArrayList<>();
        for (String file : new File("target/classes/app/ui/binding").list()) {
            String name = file.replace(".class", "");
            if (name.contains("$") || SKIPPED.contains(name)) continue;
            try {
                inflate(Class.forName("app.ui.binding." + name), activity.getLayoutInflater(), new FrameLayout(activity));
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static void inflate(Class<?> type, LayoutInflater inflater, FrameLayout parent) throws Exception {
        for (int count : new int[] {1, 3}) {
            for (Method method : type.getMethods()) {
                if (method.getReturnType() == type && method.getParameterCount() == count
                        && method.getParameterTypes()[0] == LayoutInflater.class) {
                    if (count == 1) method.invoke(null, inflater); else method.invoke(null, inflater, parent, false);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + ".inflate");
    }
}
