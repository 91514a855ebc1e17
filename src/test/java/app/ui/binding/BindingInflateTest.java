package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import com.evveza.adreader.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's pipeline end to end: aapt's resources, the generated R, a binding of the first commit. */
@RunWith(AppTestRunner.class)
public class BindingInflateTest {

    @Test
    public void bindingInflatesItsLayoutAndFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ActivityChoseSexBinding binding = ActivityChoseSexBinding.inflate(inflater);
        assertNotNull(binding.getRoot());
        assertEquals(R.id.chose_sex_boy_img, binding.boyImage.getId());
        assertEquals(R.id.chose_sex_content, binding.contentText.getId());
        assertNotNull(binding.nextText);
    }
}
