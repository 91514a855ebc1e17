/*
 * Contract for reading and writing byte ranges by index, with string decoding.
 */
package io.store;

public interface RandomAccessStorage {
    byte[] readBytes(long startIndex, long endIndex);

    void writeBytes(long startIndex, byte[] bytes);

    String readString(long startIndex, long endIndex, String charsetName);
}
