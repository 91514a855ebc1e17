package com.evveza.adreader.ui.localTxt;

import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.evveza.adreader.ui.permission.SDCardTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;

import java.util.Arrays;

/**
 * Local TXT import asks for storage access first.
 */
@RunWith(AppTestRunner.class)
public class LocalFileEntityTest {

    @Test
    public void importAsksForStorage() {
        assertTrue(Arrays.asList(new SDCardTemp().permissions()).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
