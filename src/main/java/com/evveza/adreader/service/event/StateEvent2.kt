/*
 * Carries a single state string that is fixed at construction.
 */
package com.evveza.adreader.service.event

class StateEvent2(val state: String) {
}
