package com.vungle.ads.internal.task;

import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * An implementation to be able to execute the scheduled background job.
 */
public interface JobRunner {

    /**
     * Method which will be executed once the scheduler is going to execute the scheduled job
     * given a result code that must be returned at the end of the execution.
     *
     * @param params the params that was bounded for this job
     * @param callback   to provide the result of the job back to the library.
     */

    int onRunJob(Bundle params, JobCallback callback);

    /**
     * Source retention only: these constants are checked at compile time and leave no annotation
     * in the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @interface ResultCode {
        int SUCCESS = 0;
        int FAILURE = 1;
        int RESCHEDULE = 2;
        /**
         * Companion mirrors the three codes so Kotlin-style callers can reach them; the values
         * must stay equal to the ones above.
         */
        ResultCodeCompanion Companion = ResultCodeCompanion.$$INSTANCE;

        final class ResultCodeCompanion {
            public static final int SUCCESS = 0;
            public static final int FAILURE = 1;
            public static final int RESCHEDULE = 2;

            static final ResultCodeCompanion $$INSTANCE = new ResultCodeCompanion();

            private ResultCodeCompanion() {}
        }

    }

}
