/*
 * Carries a URL together with an enabled flag, both fixed at construction.
 */
package com.evveza.adreader.service.event

class UrlEvent(val url: String, val enabled: Boolean) {
}
