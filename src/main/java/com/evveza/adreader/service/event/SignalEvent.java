/*
 * Final, field-less marker whose instances differ only in identity.
 */
package com.evveza.adreader.service.event;

public final class SignalEvent {
}
