package com.evveza.adreader.util.cache;

import android.text.TextUtils;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

/**
 * What the app's screens read about the signed-in user from the stored user info.
 */
public class AppCache {
    private static final AppCache instance = new AppCache();

    public static AppCache getInstance() {
        return instance;
    }

    /**
     * The user's picture from the account the user signed in with (WeChat, Google or Facebook,
     * the first one set), or "" when there is none.
     */
    public String getUserAvatar() {
        UserSaveInfo info = UserInfoHolder.INSTANCE.getUserInfo();
        if (info == null) {
            return "";
        }
        for (String image : new String[]{info.wechatImage, info.googleImage, info.facebookImage}) {
            if (!TextUtils.isEmpty(image)) {
                return image;
            }
        }
        return "";
    }
}
