/*
 * Loads personal-page config and TTS button config for a PersonalContract view. The constructor
 * registers itself with the view, so the view holds its presenter from construction on.
 * loadPersonalInfo sends a tagged form request so cancel() can drop it by tag. Its results go
 * straight from the listener to showPersonalInfo or loadError. loadTtsConfig parses one response
 * into two types, saves one to prefs and sends the other through dispatchTtsConfig, which posts to
 * the UI thread; on any failure it passes null, which makes no view call.
 */
package com.evveza.adreader.ui.main.personal;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.TtsBtnConfigBean;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import config.AppConfigHolder;

import java.util.HashMap;

public class PersonalPresenter implements PersonalContract.Presenter {
    /**
     * Never cleared here; the null checks below guard the callbacks.
     */
    PersonalContract.View2 view;
    String requestTag = "psersonal_info";
    public PersonalPresenter(PersonalContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void showTtsButton(TtsBtnConfigBean config) {
        // Shown only when both flags are on; either one off hides the button.
        boolean isVisible = config.ttsBtnOpen() && config.ttsVipBtnOpen();
        view.setTtsButtonVisible(isVisible);
    }

    private void dispatchTtsConfig(TtsBtnConfigBean config) {
        // A null config from a failed load leaves the button state unchanged.
        if (view == null || config == null) return;
        YYHandler.getInstance().runOnUi(() -> {
            showTtsButton(config);
        });
    }


    @Override
    public void loadPersonalInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The same map is used to build the URL and is sent as the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 58, map);
        ApiEngine.postFormASyncWithTag(requestTag, url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    // The server's msg is replaced by a fixed network-error text.
                    view.loadError(code, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 means success; any other code sends the server's code and message to
                // loadError.
                if (response.getCode() == 0) {
                    AppConfigHolder config = (AppConfigHolder) AppHelper.convertObjectType(response.getData(),
                            new TypeToken<AppConfigHolder>() {
                            }.getType());
                    if (view != null) {
                        view.showPersonalInfo(config);
                    }
                } else {
                    if (view != null) {
                        view.loadError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void loadTtsConfig() {
        ReadApi.instance().getTTSConfig(view.getContext(), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                dispatchTtsConfig(null);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    dispatchTtsConfig(null);
                    return;
                }
                // Failures in either conversion or in saving prefs are caught and treated as a
                // missing config.
                try {
                    TtsBtnConfigBean ttsBtnConfigBean =
                            (TtsBtnConfigBean) AppHelper.convertObject(response.getData(), TtsBtnConfigBean.class);
                    // The same config unlocks listening (reward video, VIP page) in the reader.
                    AppPrefs.setTtsConfig((TtsConfigBean) AppHelper.convertObject(response.getData(), TtsConfigBean.class));
                    // Runs after the prefs copy is saved, so the reader sees the same config the
                    // button uses.
                    dispatchTtsConfig(ttsBtnConfigBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatchTtsConfig(null);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Only requests sent with this tag are cancelled, which here is the personal-info request.
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }
}
