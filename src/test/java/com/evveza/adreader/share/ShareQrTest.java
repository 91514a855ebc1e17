package com.evveza.adreader.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.splash.SplashPresenter;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.stub.server.AppServerStub;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The share page draws the QR code of the share link through ZXing: a square bitmap with dark
 * modules on a transparent ground. From book detail, share opens the share dialog once the app
 * info gave the share origin, and the dialog's detail button opens the QR page of the link.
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

    @Test
    public void bookDetailSharesThroughTheQrPage() throws Exception {
        AppServerStub.start();
        try {
            new SplashPresenter(null).loadAppInfo();
            assertTrue("no app info", await(() -> AppPrefs.getBookShelfShowMode() != 0));
            assertEquals(2, AppPrefs.getBookShelfShowMode());
            String origin = AppConfigManager.getInstance().getUrlOrigin();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
            intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, BookDetailActivity.EXTRA_BOOK_ID + "=1001");
            BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().visible().get();
            assertTrue("book not loaded", await(() -> detail.findViewById(R.id.tv_share).isEnabled()));
            detail.findViewById(R.id.tv_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShareDialogFragment dialog = (ShareDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share_dialog");
            assertNotNull("share dialog not shown", dialog);
            dialog.requireView().findViewById(R.id.tv_detail).performClick();

            Intent qrIntent = shadowOf(detail).getNextStartedActivity();
            assertEquals(ShareDetailActivity.class.getName(), qrIntent.getComponent().getClassName());
            ShareDetailActivity page = Robolectric.buildActivity(ShareDetailActivity.class, qrIntent).setup().visible().get();
            ImageView qr = page.findViewById(R.id.iv_qr);
            assertTrue("no QR", await(() -> qr.getDrawable() instanceof BitmapDrawable));
            String link = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
            assertTrue(link, link.startsWith(origin + "?unique="));
        } finally {
            AppServerStub.stop();
        }
    }

    /** The QR's text, read with the page's transparent ground taken as white. */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xFFFFFFFF : pixels[i];
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
