package com.evveza.common.ui.manager.dialog;

/**
 * A screen that shows queued dialogs one at a time, by level.
 */
public interface IDialogManager {

    /**
     * Queues the task; it is shown when no other dialog is showing and no queued one has a
     * higher level.
     */
    void postDialog(DialogTask task);

    void removeDialog(DialogTask task);

    /**
     * The task whose dialog is showing now, or null.
     */
    DialogTask getShowDialog();
}
