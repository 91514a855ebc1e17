/*
 * A commons-compress zip entry with jar-style certificate and attribute accessors, built from a
 * name, a java.util.zip entry, a jar entry or another commons-compress entry; each constructor
 * passes its argument to the parent.
 */
package jar;

import java.security.cert.Certificate;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public class CertifiedZipEntry extends ZipArchiveEntry {
    private final Attributes attributes = null;
    private final Certificate[] certificates = null;

    public CertifiedZipEntry(ZipEntry entry) throws ZipException {
        super(entry);
    }

    @Deprecated
    public Certificate[] getCertificates() {
        if (this.certificates != null) {
            int len = this.certificates.length;
            Certificate[] result = new Certificate[len];
            System.arraycopy(this.certificates, 0, result, 0, len);
            return result;
        }
        return null;
    }

    @Deprecated
    public Attributes getAttributes() {
        return this.attributes;
    }

    public CertifiedZipEntry(String name) {
        super(name);
    }

    public CertifiedZipEntry(ZipArchiveEntry entry) throws ZipException {
        super(entry);
    }

    public CertifiedZipEntry(JarEntry entry) throws ZipException {
        super(entry);
    }
}
