/*
 * Finds a certificate for a non-null certificate, returning null when none matches.
 */
package security.cert;

import java.security.cert.X509Certificate;

import nullness.NonNull2;
import nullness.Nullable2;

public interface CertificateLookup {
    @Nullable2
    X509Certificate findByIssuerAndSignature(@NonNull2 X509Certificate cert);
}
