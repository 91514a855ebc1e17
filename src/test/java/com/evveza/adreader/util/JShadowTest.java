package com.evveza.adreader.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J runs without its native library (ShadowJ): its calls answer, and nothing hidden is decoded:
 * "encrypt"/"decrypt" hand the text back, keyed hashes are empty, md5 is plain MD5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JShadowTest {

    @Test
    public void jRunsWithoutItsNativeLibraryAndDecodesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("{\"a\":1}", J.encryptWithSignature(context, "{\"a\":1}"));
        assertEquals("{\"a\":1}", J.decryptWithSignatureRK(context, "{\"a\":1}"));
        assertEquals("", J.md5WithSignature(context, "a=1"));
        assertEquals("", J.getAppSignatureTime(context));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", J.md5Hash("a"));
    }
}
