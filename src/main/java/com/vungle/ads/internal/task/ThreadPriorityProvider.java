package com.vungle.ads.internal.task;

/**
 * Provide information about the priority with that the job need to be scheduled.
 */
public interface ThreadPriorityProvider {
    /**
     * Transform the priority of our library to the Android thread
     * priorities.
     *
     * @param jobRequest
     * @return may return an Android compatible priority custom
     */
    int makeAndroidThreadPriority(JobRequest jobRequest);
}
