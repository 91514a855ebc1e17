/*
 * Observable of PayEvent values, adding no members of its own.
 */
package com.evveza.adreader.service.pay;

import com.gallatec.coroutine.flow.Observable;

public class PayCallback extends Observable<PayEvent> {
}
