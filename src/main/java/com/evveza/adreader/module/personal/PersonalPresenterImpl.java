package com.evveza.adreader.module.personal;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.module.personal.bean.PersonalBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

/**
 * Requests the personal info (action 58) and hands the parsed bean, or the error, to the view.
 */
public class PersonalPresenterImpl implements PersonalPresenter {
    private final PersonalView view;
    private final String requestTag = "personal_info";

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void load() {
        HashMap<String, String> map = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 58, map);
        ApiEngine.postFormASyncWithTag(requestTag, url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                view.loadError(code, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    PersonalBean bean = (PersonalBean) AppHelper.convertObjectType(response.getData(),
                            new TypeToken<PersonalBean>() {
                            }.getType());
                    view.loadSuccess(bean);
                } else {
                    view.loadError(response.getCode(), response.getMsg());
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(requestTag);
    }
}
