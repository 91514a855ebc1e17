// Stand-in for com.vungle.ads.internal.task.JobRequest (Vungle/Liftoff vungle-ads 7.x, not served here):
// only named as a parameter type by the app-side JobCallback and ThreadPriorityProvider in this package.
package com.vungle.ads.internal.task;

public class JobRequest {
}
