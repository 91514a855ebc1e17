package app.zlib;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.CountingInputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.InputStreamStatistics;

/**
 * Decompressor for the Deflate algorithm with a VERY simple header. Said header is of the same type as Java's
 * Deflater uses internally.
 */
public class ZlibCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {
    private static final int HEADER_DEFAULT_LEVEL = 0x9C;
    private static final int HEADER_BEST_LEVEL =    0xDA;
    private static final int CMF_BYTE =             0x78;

    /**
     * Checks if the signature matches what is expected for a zlib file.
     *
     * @param signature
     *            the bytes to check
     * @param length
     *            the number of bytes to check
     * @return true, if this stream is zlibed, false otherwise
     */
    public static boolean isZlibHeader(final byte[] signature, final int length) {
        // At least 4 bytes are required. Only the first two are checked: the CMF byte, and then a
        // flags byte from the fixed set below.
        if (length > 3 && signature[0] == CMF_BYTE) {
            final byte flevel = signature[1];
            // The constants are cast to byte because values above 0x7F are negative as a Java
            // byte. For example, (byte)0xDA is -38.
            return flevel == (byte) FLEVEL_NO_COMPRESSION || flevel == (byte) FLEVEL_FAST
                    || flevel == (byte) HEADER_DEFAULT_LEVEL || flevel == (byte) HEADER_BEST_LEVEL;
        }
        return false;
    }

    private static final int FLEVEL_NO_COMPRESSION = 0x01;
    private static final int FLEVEL_FAST =           0x5E;

    private final Inflater inflater;
    private final InputStream inputStream;
    private final CountingInputStream countingStream;

    /**
     * Creates a new input stream that decompresses zlib-compressed data
     * from the specified underlying input stream, using the default
     * {@link ZlibParameters}.
     * @param inputStream the InputStream from which this object should
     * be created, which provides the data
     */
    public ZlibCompressorInputStream(final InputStream inputStream) {
        this(inputStream, new ZlibParameters());
    }

    /**
     * Creates a new input stream that decompresses zlib-compressed data
     * from the specified underlying input stream, using the given
     * {@link ZlibParameters} to control whether or not to use Zlib headers.
     * @param inputStream the InputStream from which this object should
     * be created, which provides the data
     * @param parameters the parameters to use for the deflate algorithm
     */
    public ZlibCompressorInputStream(final InputStream inputStream, final ZlibParameters parameters) {
        // The Inflater argument is "nowrap", so it is the inverse of usesZlibHeader. Passing true
        // expects a raw deflate stream with no header.
        this.inflater = new Inflater(!parameters.getUsesZlibHeader());
        // The raw input is counted before inflation, so getCompressedCount() reports compressed bytes read.
        this.countingStream = new CountingInputStream(inputStream);
        this.inputStream = new InflaterInputStream(countingStream, this.inflater);
    }

    /** {@inheritDoc} */
    @Override
    public long getCompressedCount() {
        return countingStream.getBytesRead();
    }

    /** {@inheritDoc} */
    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    /** {@inheritDoc} */
    @Override
    public void close() throws IOException {
        // inflater.end() is placed in finally so the native memory is freed even if close throws.
        try {
            inputStream.close();
        } finally {
            inflater.end();
        }
    }

    /** {@inheritDoc} */
    @Override
    public int read() throws IOException {
        final int ret = inputStream.read();
        // An end-of-stream result of -1 counts as zero bytes.
        count((ret == -1) ? 0 : 1);
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public int read(final byte[] buf, final int off, final int len) throws IOException {
        // A zero-length read returns 0 at once and never reaches the inflater.
        if (len == 0) {
            return 0;
        }
        final int ret = inputStream.read(buf, off, len);
        // At end of stream, ret is -1. It is passed to count() unchanged.
        count(ret);
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public long skip(final long n) throws IOException {
        return IOUtils.skip(inputStream, n);
    }
}
