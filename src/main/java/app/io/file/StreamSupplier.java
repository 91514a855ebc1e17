package app.io.file;

import java.io.InputStream;

/* Simple interface for a "Stream factory" */
public interface StreamSupplier {
    /**
     * Declares no checked exceptions, so I/O failures must be wrapped.
     */
    InputStream get();
}
