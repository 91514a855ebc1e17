/*
 * A data-free event whose class alone is the message.
 */
package com.evveza.adreader.service.event;

public class PlainEvent {
}
