/*
 * An empty marker type; posting an instance is the whole message.
 */
package com.evveza.adreader.service.event;

public class ExitEvent {

}
