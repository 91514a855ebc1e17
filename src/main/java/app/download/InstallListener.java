package app.download;

/**
 * Cancel and failure are separate outcomes. Failure carries no error details.
 */
public interface InstallListener {
    /**
     * 安装前准备
     */
    void onPrepare();

    /**
     * 开始安装
     */
    void onStartInstall();

    /**
     * 安装取消
     */
    void onCancel();

    /**
     * 安装失败
     */
    void onInstallFailed();
}
