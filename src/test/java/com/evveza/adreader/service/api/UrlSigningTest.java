package com.evveza.adreader.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evveza.adreader.AppTestRunner;
import com.evveza.common.YYUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * URL signing: the app parameters follow the path's "?" directly, the signed identity goes into
 * _p last, and signing a signed URL again replaces its parameters instead of adding them twice.
 */
@RunWith(AppTestRunner.class)
public class UrlSigningTest {

    private static String sign(Context context, String url) {
        return YYUrl.signUrl(context, url, "ch1", "src1", "u1", "d1", "male", "secret", "tok", "d1",
                null, 0, "oaid1", "123");
    }

    @Test
    public void appParametersAreAddedOnceWithTheSignatureLast() {
        Context context = RuntimeEnvironment.getApplication();
        String once = sign(context, "https://api.reader.example/goway/x");
        assertTrue(once, once.startsWith("https://api.reader.example/goway/x?platId=9&appId=" + context.getPackageName() + "&channelId=ch1&"));
        assertTrue(once, once.contains("&srcChannelId=src1&") && once.contains("&oaid=oaid1&insTs=123&_p="));

        String again = sign(context, once);
        assertEquals(1, again.split("platId=", -1).length - 1);
        assertEquals(1, again.split("&_p=", -1).length - 1);
    }
}
