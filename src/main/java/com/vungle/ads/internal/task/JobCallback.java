package com.vungle.ads.internal.task;

/**
 * A callback that lets a running job execute new jobs or cancel pending ones.
 */
public interface JobCallback {

    /**
     * Executes a new job request.
     *
     * @param newJobRequest
     */
    void execute(JobRequest newJobRequest);

    /**
     * Cancel a job that has been previously scheduled using the tag to identify
     * the {@link JobRequest} that needs to be cancelled.
     *
     * @param tag
     */
    void cancelPendingJob(String tag);

}
