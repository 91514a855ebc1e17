package com.vungle.ads.internal.task;

/**
 * A job creator which allow us to create the task.
 */
public interface JobCreator {
    /**
     * Throws UnknownTagException when no runner is known for the tag, so callers must handle an
     * unmatched tag.
     */
    JobRunner create(String tag) throws UnknownTagException;
}
