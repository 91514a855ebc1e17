/*
 * Writes zip archives through commons-compress and tags the first entry with the jar marker extra
 * field.
 */
package jar;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.JarMarker;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class ZipWriter extends ZipArchiveOutputStream {
    private boolean headerWritten = false;

    public ZipWriter(OutputStream out) {
        super(out);
    }

    @Override
    public void putArchiveEntry(ArchiveEntry archiveEntry) throws IOException {
        // the jar marker extra field goes on the first entry only
        if (!headerWritten) {
            ((ZipArchiveEntry) archiveEntry).addAsFirstExtraField(JarMarker.getInstance());
            // The flag ensures that later entries are written without the marker.
            headerWritten = true;
        }
        super.putArchiveEntry(archiveEntry);
    }

    public ZipWriter(OutputStream out, String encoding) {
        super(out);

        // Applies the file-name encoding after the parent stream has been set up on out.
        this.setEncoding(encoding);
    }
}
