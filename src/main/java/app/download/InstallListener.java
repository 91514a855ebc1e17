/*
 * Install event callbacks whose bodies are all empty defaults, so an implementer overrides only
 * the events it needs. The methods after onInstallFailed take no arguments and are empty hooks as
 * well.
 */
package app.download;

public interface InstallListener {
    /**
     * 安装前准备
     */
    default void onPrepare() {
    }

    /**
     * 开始安装
     */
    default void onStartInstall() {
    }

    /**
     * 安装取消
     */
    default void onCancel() {
    }

    /**
     * 安装失败
     */
    default void onInstallFailed() {
    }

    // Events some partners' ads report under their own names.

    default void a() {
    }

    default void b() {
    }

    default void c() {
    }

    default void onAppOpen() {
    }

    default void onAppOpened() {
    }

    default void onInstallCancel() {
    }

    /**
     * onInstallCancel, onInstallCanceled and onInstallCancelled are separate methods. Overriding
     * one spelling does not catch calls made to another.
     */
    default void onInstallCanceled() {
    }

    default void onInstallCancelled() {
    }

    default void onInstallCompleted() {
    }

    default void onInstallFail() {
    }

    default void onInstallSuccess() {
    }

    default void onInstalled() {
    }
}
