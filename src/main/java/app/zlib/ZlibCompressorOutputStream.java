package app.zlib;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.apache.commons.compress.compressors.CompressorOutputStream;

/**
 * CompressorOutputStream for the very simple zlib format.
 */
public class ZlibCompressorOutputStream extends CompressorOutputStream {
    private final Deflater deflater;
    private final DeflaterOutputStream deflaterStream;

    /**
     * Creates a Zlib compressor using the default {@link ZlibParameters}.
     *
     * @param outputStream the stream to wrap
     * @throws IOException on error
     */
    public ZlibCompressorOutputStream(final OutputStream outputStream) throws IOException {
        this(outputStream, new ZlibParameters());
    }

    /**
     * Creates a Deflate compressor with the specified {@link ZlibParameters}
     *
     * @param outputStream the stream to wrap
     * @param parameters the desired parameters
     * @throws IOException on error
     */
    public ZlibCompressorOutputStream(final OutputStream outputStream,
                                      final ZlibParameters parameters) throws IOException {
        // As with the input side, the nowrap flag is the inverse of usesZlibHeader. The level must
        // be between -1 and 9.
        deflater = new Deflater(parameters.getCompressionLevel(), !parameters.getUsesZlibHeader());
        deflaterStream = new DeflaterOutputStream(outputStream, deflater);
    }

    /**
     * Writes the remaining compressed data and the Zlib trailer to the stream without closing it
     * @throws IOException on error
     */
    public void finish() throws IOException { deflaterStream.finish(); }

    /** {@inheritDoc} */
    @Override
    public void close() throws IOException {
        // deflater.end() is in finally, so native memory is freed even if closing the stream
        // throws.
        try {
            deflaterStream.close();
        } finally {
            deflater.end();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void flush() throws IOException { deflaterStream.flush(); }

    /** {@inheritDoc} */
    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        deflaterStream.write(b, off, len);
    }

    /** {@inheritDoc} */
    @Override
    public void write(final int b) throws IOException {
        deflaterStream.write(b);
    }
}
