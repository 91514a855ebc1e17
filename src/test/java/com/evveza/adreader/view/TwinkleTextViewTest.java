package com.evveza.adreader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evveza.adreader.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The twinkling text view draws its text.
 */
@RunWith(AppTestRunner.class)
public class TwinkleTextViewTest {

    @Test
    public void theFirstDrawOfTheTextDoesNotCrash() {
        TwinkleTextView view = new TwinkleTextView(RuntimeEnvironment.getApplication());
        view.setTextInfo("Free today");
        view.layout(0, 0, 200, 60);
        view.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
    }
}
