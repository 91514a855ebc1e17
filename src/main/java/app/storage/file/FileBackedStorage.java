/*
 * Implements RandomAccessStorage on a single read-write RandomAccessFile, opened in the
 * constructor (which creates the file if absent) and held for the object's life. Reads clamp the
 * end index to the file length. Writes insert rather than overwrite, moving the existing tail
 * after the new bytes. I/O and charset failures surface as CommonRuntimeException.
 */
package app.storage.file;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;

import app.annotation.runtime.Internal;
import com.github.houbb.heaven.util.common.ArgUtil;
import io.store.RandomAccessStorage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

@Internal
public class FileBackedStorage implements RandomAccessStorage {

    private final RandomAccessFile file;

    public FileBackedStorage(String filePath) {
        try {
            file = new RandomAccessFile(filePath, "rw");
        } catch (FileNotFoundException ex) {
            throw new CommonRuntimeException(ex);
        }
    }

    private long min(long a, long b) {
        return a <= b ? a : b;
    }

    @Override
    public byte[] readBytes(long startIndex, long endIndex) {
        try {
            ArgUtil.notNegative(startIndex, "startIndex not allow negative!");
            ArgUtil.assertTrue(endIndex >= startIndex, "endIndex >= startIndex is expected!");

            // The end index is clamped to the file length, so reading from 2 to 100 in a 10-byte
            // file returns 8 bytes. The end index is exclusive.
            int readSize = (int) (min(file.length(), endIndex) - startIndex);
            byte[] buff = new byte[readSize];
            file.seek(startIndex);
            file.readFully(buff, 0, readSize);
            return buff;
        } catch (IOException ex) {
            throw new CommonRuntimeException(ex);
        }
    }

    @Override
    public void writeBytes(long startIndex, byte[] bytes) {
        ArgUtil.notNegative(startIndex, "startIndex not allow negative!");

        try {
            long fileLength = file.length();
            // A start past the end is pulled back to the end, which turns the write into an
            // append.
            startIndex = min(startIndex, fileLength);

            // Saving the tail first is what makes this an insert. Writing "XY" at index 3 into
            // "abcdef" saves "def", writes XY at 3 and then def, giving "abcXYdef"; the file grows
            // by bytes.length.
            byte[] tailBytes = readBytes(startIndex, fileLength);
            file.seek(startIndex);
            file.write(bytes);
            file.write(tailBytes);
        } catch (IOException ex) {
            throw new CommonRuntimeException(ex);
        }
    }

    @Override
    public String readString(long startIndex, long endIndex, String charsetName) {

        try {
            byte[] bytes = readBytes(startIndex, endIndex);
            // An unknown charset name becomes CommonRuntimeException; index checks come from
            // readBytes.
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException ex) {
            throw new CommonRuntimeException(ex);
        }
    }
}
