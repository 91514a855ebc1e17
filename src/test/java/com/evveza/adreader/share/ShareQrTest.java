package com.evveza.adreader.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.evveza.adreader.AppTestRunner;

import java.lang.reflect.Method;

/**
 * The share page draws the QR code of the share link through ZXing: a square bitmap with dark
 * modules on a transparent ground.
 */
@RunWith(AppTestRunner.class)
public class ShareQrTest {

    @Test
    public void sharePageMakesAQrBitmap() throws Exception {
        ShareDetailActivity activity = Robolectric.buildActivity(ShareDetailActivity.class).get();
        Method create = ShareDetailActivity.class.getDeclaredMethod("createQrBitmap", String.class);
        create.setAccessible(true);
        Bitmap bitmap = (Bitmap) create.invoke(activity, "https://h5.reader.example/share?bookId=1001");
        assertNotNull(bitmap);
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, x) == 0xFF000000) {
                dark++;
            }
        }
        assertTrue(dark > 0 && dark < bitmap.getWidth());
    }
}
