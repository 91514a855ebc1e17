package app.io.file;

import java.io.IOException;

/*
 * Simple interface for a "Sink factory".
 */
public interface SinkFactory {
    /**
     * Each call returns a sink that the caller must close.
     */
    DataSink get() throws IOException;
}
