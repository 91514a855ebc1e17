package com.evveza.adreader.ui.user.login;

import android.content.Context;

import com.evveza.common.ui.mvp.YLSupporter;

/**
 * 登录相关 View 的通用接口
 *
 * <p>定义登录流程中通用的方法，子接口可以根据需要扩展。</p>
 *
 */
public interface LoginView extends YLSupporter {
    
    /**
     * 登录流程完成回调
     * <p>登录成功后的后续处理完成时调用</p>
     */
    void onLoginDone();

    /** The context to show results in; may be null once the screen is gone. */
    Context getContext();
}
