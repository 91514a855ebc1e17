package com.evveza.common.ui.manager.dialog;

/**
 * A dialog waiting in the screen's dialog queue (IDialogManager). getLevel() is its priority
 * (higher first); onLevelSuccess() shows it when its turn comes, after which isSuccess() is true.
 */
public abstract class DialogTask {

    private volatile boolean success;

    public abstract int getLevel();

    public abstract void onLevelSuccess();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Shows the dialog now (called by the manager) and marks the task as done.
     */
    public void show() {
        success = true;
        onLevelSuccess();
    }
}
