/*
 * Caches the user's saved record, loading it lazily from the user info file and writing it back on
 * each valid set. Loading is skipped in running mode 2. Setting a user moves AppState into or out
 * of mode 3, which calls back into getUserInfo. clearUserInfo drops only the cache, so the next
 * read reloads from the file.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYLog;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;

import app.model.user.UserSaveInfo;

public class UserInfoHolder {

    public static volatile UserInfoHolder INSTANCE = new UserInfoHolder();
    private UserSaveInfo userInfo;

    /**
     * The lock is taken only while nothing is cached. An empty file returns null. JSON that parses
     * to null returns a fresh, uncached UserSaveInfo, so the next call reads the file again.
     */
    public UserSaveInfo getUserInfo() {
        if (userInfo == null) {
            synchronized (this) {
                if (userInfo != null) {
                    return userInfo;
                }
                if (AppState.instance.getRunningMode() == 2) {
                    return null;
                }
                String json = FileManager.getUserInfoFile(Util.getApp().getApplicationContext());
                if (!TextUtils.isEmpty(json)) {
                    userInfo = Util.Gson.fromJson(json, UserSaveInfo.class);
                    if (userInfo == null) {
                        return new UserSaveInfo();
                    }
                }
                return userInfo;
            }
        } else {
            return userInfo;
        }
    }

    /**
     * Same as getUserInfo, but reads the file through the given context.
     */
    public UserSaveInfo loadUserInfo(Context context) {
        if (userInfo == null) {
            synchronized (this) {
                if (userInfo != null) {
                    return userInfo;
                }
                if (AppState.instance.getRunningMode() == 2) {
                    return null;
                }

                String json = FileManager.getUserInfoFile(context);
                if (!TextUtils.isEmpty(json)) {
                    userInfo = Util.Gson.fromJson(json, UserSaveInfo.class);
                    if (userInfo == null) {
                        return new UserSaveInfo();
                    }
                }
                return userInfo;
            }
        } else {
            return userInfo;
        }
    }

    /**
     * Null users and users with an empty userId are ignored. The mode changes before the file
     * write, so the mode-2 check sees the new mode; for example, a non-teen user set in mode 3
     * moves the mode to 1 and is then written.
     */
    public void setUserInfo(UserSaveInfo userSaveInfo) {

        if (userSaveInfo != null && !TextUtils.isEmpty(userSaveInfo.userId)) {
            YYLog.logE("userInfo", "cache  setUserInfo 支付宝绑定结果 == " + (userSaveInfo.hasAliId()) + "    登录结果 == " + (userSaveInfo.isBind));
            userInfo = userSaveInfo;
            if (userInfo.isTeen) {
                AppState.instance.setRunningMode(3);
            } else {
                if (AppState.instance.getRunningMode() == 3) {
                    AppState.instance.setRunningMode(1);
                }
            }

            if (AppState.instance.getRunningMode() != 2) {
                FileManager.writeUserInfoFile(Util.getApp().getApplicationContext(), Util.Gson.toJson(userSaveInfo));
            }
        }
    }

    public void clearUserInfo() {
        userInfo = null;
    }
}
