// Stand-in for com.mbridge.msdk.out.BaseExtraInterfaceForHandler (Mintegral SDK, not served here):
// the common type of the full-screen handlers.
package com.mbridge.msdk.out;

public interface BaseExtraInterfaceForHandler {
}
