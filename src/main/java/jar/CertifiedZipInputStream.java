/*
 * Reads zip archives through commons-compress and returns each entry as a CertifiedZipEntry, both
 * through getNextJarEntry and through the generic getNextEntry.
 */
package jar;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class CertifiedZipInputStream extends ZipArchiveInputStream {
    public CertifiedZipInputStream(InputStream in) {
        super(in);
    }

    /**
     * Delegates to the library check of whether the first length bytes look like a zip archive
     * signature.
     */
    public static boolean isJarSignature(byte[] signature, int length) {
        return ZipArchiveInputStream.matches(signature, length);
    }

    public CertifiedZipEntry getNextJarEntry() throws IOException {
        ZipArchiveEntry entry = this.getNextZipEntry();
        // A null entry marks the end of the archive and is passed on as null.
        return entry == null ? null : new CertifiedZipEntry(entry);
    }

    @Override
    public ArchiveEntry getNextEntry() throws IOException {
        return this.getNextJarEntry();
    }

    public CertifiedZipInputStream(InputStream in, String encoding) {
        super(in, encoding);
    }
}
