/*
 * Closeable destination that takes byte slices through write, has a separate finish step, and
 * supplies an input stream.
 */
package app.io.file;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface DataSink extends Closeable {
    void write(byte[] buffer, int offset, int count) throws IOException;
    void finish() throws IOException;

    InputStream getInputStream() throws IOException;
}
