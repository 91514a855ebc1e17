package com.evveza.adreader.ui.localTxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Parcel;

import com.evveza.adreader.ui.permission.SDCardTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;

import java.util.Arrays;

/**
 * Local TXT import: the files picked on the import screen travel back to the shelf whole (path,
 * title, size, times, flags), and the import asks for storage access first.
 */
@RunWith(AppTestRunner.class)
public class LocalFileEntityTest {

    @Test
    public void pickedFileTravelsWhole() {
        LocalFileEntity file = new LocalFileEntity();
        file.setPath("/sdcard/Download/夜行.txt");
        file.setTitle("夜行.txt");
        file.setSize(2048);
        file.setCreateTime(1700000000L);
        file.setLastModifyTime(1700000100L);
        file.setSelected(true);

        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LocalFileEntity back = LocalFileEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("/sdcard/Download/夜行.txt", back.getPath());
        assertEquals("夜行.txt", back.getTitle());
        assertEquals(2048, back.getSize());
        assertEquals(1700000000L, back.getCreateTime());
        assertEquals(1700000100L, back.getLastModifyTime());
        assertTrue(back.isSelected());
        assertFalse(back.isDirectory());
        assertFalse(back.isAlready());
    }

    @Test
    public void importAsksForStorage() {
        assertTrue(Arrays.asList(new SDCardTemp().permissions()).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
