package app.zlib;

import java.util.zip.Deflater;

/**
 * This class stores the parameters used to construct the Deflater and Inflater used by
 * {@link ZlibCompressorInputStream} and {@link ZlibCompressorOutputStream}
 */
public class ZlibParameters {
    /**
     * By default the header is used and the compression level is Deflater's default of -1.
     */
    private boolean usesZlibHeader = true;
    private int compressionLevel   = Deflater.DEFAULT_COMPRESSION;

    /**
     * @return the compression level.
     */
    public int getCompressionLevel() {
        return compressionLevel;
    }

    /**
     * Sets the compression level, re-using the values from
     * {@link java.util.zip.Deflater}
     *
     * @param compressionLevel the level, from -1 to 9
     */
    public void setCompressionLevel(int compressionLevel) {
        // Only values from -1 to 9 are accepted. Anything else throws, and the old level is kept.
        if (compressionLevel < Deflater.DEFAULT_COMPRESSION || compressionLevel > Deflater.BEST_COMPRESSION) {
            throw new IllegalArgumentException("Invalid Deflate compression level: " + compressionLevel);
        }
        this.compressionLevel = compressionLevel;
    }

    /**
     * Sets whether the zlib header should be written / read
     * @param usesZlibHeader whether to use the zlib header
     */
    public void setUsesZlibHeader(boolean usesZlibHeader) {
        this.usesZlibHeader = usesZlibHeader;
    }

    /**
     * @return whether the stream uses a Zlib header
     */
    public boolean getUsesZlibHeader() {
        return usesZlibHeader;
    }
}
