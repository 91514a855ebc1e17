// Stand-in for com.vungle.ads.internal.task.UnknownTagException (Vungle/Liftoff vungle-ads 7.x, not served here):
// only named in the throws clause of the app-side JobCreator in this package.
package com.vungle.ads.internal.task;

public class UnknownTagException extends Exception {
}
