// Stand-in for com.mbridge.msdk.out.Frame (Mintegral SDK, not served here): a callback parameter type only.
package com.mbridge.msdk.out;

public class Frame {
}
