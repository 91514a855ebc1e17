/*
 * Writes bytes to a given file, reads them back, and deletes the file when closed. write goes
 * straight to the output stream opened in the constructor, and finish closes that stream at most
 * once. getInputStream opens a new stream on the file on each call. close runs finish, then
 * deletes the file even if finish throws, and falls back to delete-on-exit when deletion fails.
 */
package app.io.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileSink implements DataSink {
    private final File file;
    private final OutputStream stream;
    private boolean closed;

    public FileSink(File file) throws FileNotFoundException {
        this.file = file;
        try {
            this.stream = Files.newOutputStream(file.toPath());
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException e) {
            // Other IOExceptions are rewrapped as FileNotFoundException, with the original kept as
            // the cause, to match the declared exception.
            throw (FileNotFoundException) new FileNotFoundException(e.getMessage()).initCause(e);
        }
    }

    @Override
    public void finish() throws IOException {
        if (!closed) {
            stream.close();
            // The flag is set only after close succeeds, so a failed close can be retried and
            // later calls skip the stream.
            closed = true;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return Files.newInputStream(file.toPath());
    }

    @Override
    public void close() throws IOException {
        try {
            finish();
        } finally {
            if (file.exists()) {
                if (!file.delete()) {
                    file.deleteOnExit();
                }
            }
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        stream.write(buffer, offset, count);
    }
}
