/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.evveza.adreader.service.download.apk;

public final class ApkDownloadStubC {
}
