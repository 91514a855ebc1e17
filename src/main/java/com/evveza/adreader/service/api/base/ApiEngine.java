/*
 * Runs the app's HTTP calls through HttpEngine and applies one shared policy to the replies. Every
 * request builds an ApiLogBean from its URL and parameters. Where a Dialog is given and the
 * context is an Activity that is not finishing, the dialog is shown and dismissed on the UI thread
 * through YYHandler. Every method except getSyncBytes parses the text body into ApiResponse,
 * records its IP with YYNet under the request URL, and then branches on two codes. Code 6 switches
 * the stored account to the returned UserSaveInfo and still reports the response. Code 256 opens a
 * page built from the returned CancelUser, and the asynchronous methods then do not call the
 * listener. Asynchronous methods report through ApiListener, and the synchronous ones return the
 * response or null.
 */
package com.evveza.adreader.service.api.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.user.CancelUser;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.net.YYNet;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import purchase.LandingPageStack;

import okhttp3.RequestBody;

import app.model.user.UserSaveInfo;

public class ApiEngine {
    public static final String TAG = "ApiEngine";

    /**
     * GET with no dialog. If the body does not parse, neither onResponse nor onFailure is called,
     * so a caller waiting on this listener gets no signal.
     */
    public static void getASync(String url, final ApiListener apiListener) {
        ApiLogBean logBean = new ApiLogBean(url, new HashMap<>());
        HttpEngine.getInstance().getASync(url, logBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object object, Object extra) throws ParseException {
                ApiResponse response;
                String result = (String) object;
                response = AppHelper.fromJsonSafe(result, ApiResponse.class);
                if (response == null) {
                    return;
                }

                // The IP is recorded before the code branch, so it happens for every parsed reply,
                // including codes 6 and 256.
                YYNet.setIp(url, response.getIp());
                // The account switch finishes before the listener is told, so the listener runs
                // after the stored account has changed.
                if (response.getCode() == 6) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        AppPrefs.switchAccount(userSaveInfo, 501);
                    }
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                } else if (response.getCode() == 256) {
                    CancelUser cancelUser = AppHelper.convertObject(response.getData(), CancelUser.class);
                    if (cancelUser != null) {
                        LandingPageStack.getInstance().showCancelUserOnTop(cancelUser.getTitle(), cancelUser.getContent(), "https://h5.novel-app.example" + cancelUser.getUrl());
                    }
                } else {
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                }
            }

            @Override
            public void onFailure(int errorType, String reason, Object extra) {
                // Only failures reported by HttpEngine arrive here. Parse failures are handled in
                // onResponse.
                if (apiListener != null) {
                    apiListener.onFailure(errorType, reason);
                }
            }
        });
    }

    /**
     * Returns the parsed reply after the shared code handling, or null. Null is returned when the
     * HTTP call failed and isSupportNetWorkError is true, or when the body does not parse. With
     * the flag false, an HTTP error body is still parsed. Unlike the asynchronous methods, codes 6
     * and 256 are still returned to the caller.
     */
    public static ApiResponse getSync(final Context context, String url, final Dialog process,
                                      boolean isSupportNetWorkError) {
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.show());
        }
        ApiLogBean logBean = new ApiLogBean(url, new HashMap<>());
        HttpEngine.SyncResponse syncResponse = HttpEngine.getInstance().getSync(url, logBean);
        // The finishing check is repeated after the request. If the activity began finishing
        // during it, no dismiss is posted.
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.dismiss());
        }
        if (syncResponse.isHttpError() && isSupportNetWorkError) {
            return null;
        }
        // The cast assumes a text body. A body that is not valid JSON gives null below.
        ApiResponse response = AppHelper.fromJsonSafe((String) syncResponse.getObject(), ApiResponse.class);
        if (response == null) {
            return null;
        }

        // The same code 6 and 256 side effects as the asynchronous paths, but without a listener.
        syncResponseHandle(url, response, syncResponse.getLogBean(), isSupportNetWorkError);

        return response;
    }

    /**
     * Uses the same dialog and network-error rule as getSync, then hands the body back as bytes.
     */
    public static byte[] getSyncBytes(final Context context, String url, final Dialog process, boolean isSupportNetWorkError) {
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.show());
        }
        ApiLogBean logBean = new ApiLogBean(url, new HashMap<>());
        HttpEngine.SyncResponse syncResponse = HttpEngine.getInstance().getSync(url, logBean);
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.dismiss());
        }
        if (syncResponse.isHttpError() && isSupportNetWorkError) {
            return null;
        }
        // Raw bytes are returned as is, and a text body is returned as its UTF-8 bytes. There is no
        // ApiResponse parsing, IP recording or account handling on this path.
        Object object = syncResponse.getObject();
        if (object instanceof String) {
            return ((String) object).getBytes(StandardCharsets.UTF_8);
        }
        // Any non-String body is taken to be a byte array already. A null body returns null.
        return (byte[]) object;
    }

    public static void postFormASync(final Context context, String url, Map<String, String> params,
                                     final ApiListener apiListener, final Dialog process, boolean isEncry) {
        // Forwards with completeUrl false.
        postFormASync(context, url, params, apiListener, process, isEncry, false);
    }

    /**
     * No dialog is shown here, and the application context replaces a caller context. The tag is
     * handed to HttpEngine with the request, and replies are dispatched exactly as in getASync.
     */
    public static void postFormASyncWithTag(String tag, String url, Map<String, String> params,
                                            final ApiListener apiListener, boolean isEncry) {

        ApiLogBean logBean = new ApiLogBean(url, params);
        HttpEngine.getInstance().postFormASyncWithTag(EvveZaApplication.getContext(), tag, url, params, logBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object object, Object extra) throws ParseException {
                ApiResponse response;
                String result = (String) object;
                response = AppHelper.fromJsonSafe(result, ApiResponse.class);
                if (response == null) {
                    return;
                }

                YYNet.setIp(url, response.getIp());
                if (response.getCode() == 6) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        AppPrefs.switchAccount(userSaveInfo, 501);
                    }
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                } else if (response.getCode() == 256) {
                    CancelUser cancelUser = AppHelper.convertObject(response.getData(), CancelUser.class);
                    if (cancelUser != null) {
                        LandingPageStack.getInstance().showCancelUserOnTop(cancelUser.getTitle(), cancelUser.getContent(), "https://h5.novel-app.example" + cancelUser.getUrl());
                    }
                } else {
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                }

            }

            @Override
            public void onFailure(int errorType, String reason, Object extra) {
                if (apiListener != null) {
                    apiListener.onFailure(errorType, reason);
                }
            }
        });
    }

    /**
     * The POST counterpart of getSync, with the same null rules. It logs the form parameters in
     * the ApiLogBean and still returns code 6 and 256 replies to the caller.
     */
    public static ApiResponse postFormSync(Context context, String url, Map<String, String> params,
                                           Dialog process, boolean isSupportNetWorkError) {
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.show());
        }
        ApiLogBean logBean = new ApiLogBean(url, params);
        HttpEngine.SyncResponse syncResponse = HttpEngine.getInstance().postFormSync(context, url, params, logBean);
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.dismiss());
        }
        if (syncResponse.isHttpError() && isSupportNetWorkError) {
            return null;
        }
        ApiResponse response = AppHelper.fromJsonSafe((String) syncResponse.getObject(), ApiResponse.class);
        if (response == null) {
            return null;
        }

        syncResponseHandle(url, response, syncResponse.getLogBean(), isSupportNetWorkError);


        return response;
    }

    /**
     * The JSON text is sent as the body. It is wrapped in a one-entry map under the key JSON only
     * so the ApiLogBean has parameters to record.
     */
    public static void postJsonASync(final Context context, String url, String jsonString,
                                     final ApiListener apiListener, final Dialog process, boolean isEncry) {
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.show());
        }
        Map<String, String> params = new HashMap<>();
        params.put("JSON", jsonString);
        ApiLogBean logBean = new ApiLogBean(url, params);
        HttpEngine.getInstance().postJsonASync(context, url, jsonString, logBean, new HttpEngine.ASyncResponseListener() {

            @Override
            public void onResponse(Object object, Object extra) throws ParseException {
                // The dialog is dismissed before parsing, so it closes even when the body turns
                // out to be unparseable and no listener call follows.
                if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    YYHandler.getInstance().runOnUi(() -> process.dismiss());
                }

                ApiResponse response;
                String result = (String) object;
                response = AppHelper.fromJsonSafe(result, ApiResponse.class);
                if (response == null) {
                    return;
                }

                YYNet.setIp(url, response.getIp());
                if (response.getCode() == 6) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        AppPrefs.switchAccount(userSaveInfo, 501);
                    }
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                } else if (response.getCode() == 256) {
                    CancelUser cancelUser = AppHelper.convertObject(response.getData(), CancelUser.class);
                    if (cancelUser != null) {
                        LandingPageStack.getInstance().showCancelUserOnTop(cancelUser.getTitle(), cancelUser.getContent(), "https://h5.novel-app.example" + cancelUser.getUrl());
                    }
                } else {
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                }

        }

        @Override
        public void onFailure(int errorType, String reason, Object extra) {
            // On failure the listener is notified first and the dialog is dismissed afterwards.
            if (apiListener != null) {
                apiListener.onFailure(errorType, reason);
            }
            if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                YYHandler.getInstance().runOnUi(() -> process.dismiss());
            }
        }
    });
}

    /**
     * The header map doubles as the logged parameters. The path list, request body and file name
     * are passed unchanged to HttpEngine, and replies follow the shared dispatch.
     */
    public static void postMultipartASync(final Context context, String url, HashMap<String, String> headMap, List<String> pathList,
                                          RequestBody requestBody, String fileName, final ApiListener apiListener, final Dialog process, boolean isEncry) {
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.show());
        }
        ApiLogBean logBean = new ApiLogBean(url, headMap);
        HttpEngine.getInstance().postMultipartASync(context, url, headMap, pathList, requestBody, fileName, logBean, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object object, Object extra) throws ParseException {
                // As in postJsonASync, dismissal comes before parsing so the dialog closes
                // whatever the body holds.
                if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    YYHandler.getInstance().runOnUi(() -> process.dismiss());
                }

                ApiResponse response;
                String result = (String) object;
                response = AppHelper.fromJsonSafe(result, ApiResponse.class);
                if (response == null) {
                    return;
                }

                YYNet.setIp(url, response.getIp());
                if (response.getCode() == 6) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        AppPrefs.switchAccount(userSaveInfo, 501);
                    }
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                } else if (response.getCode() == 256) {
                    CancelUser cancelUser = AppHelper.convertObject(response.getData(), CancelUser.class);
                    if (cancelUser != null) {
                        LandingPageStack.getInstance().showCancelUserOnTop(cancelUser.getTitle(), cancelUser.getContent(), "https://h5.novel-app.example" + cancelUser.getUrl());
                    }
                } else {
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                }
            }

            @Override
            public void onFailure(int errorType, String reason, Object extra) {
                if (apiListener != null) {
                    apiListener.onFailure(errorType, reason);
                }
                if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    YYHandler.getInstance().runOnUi(() -> process.dismiss());
                }
            }
        });
    }

    /**
     * Shared reply handling for the synchronous paths. It records the IP and performs the code 6
     * account switch or the code 256 page. The caller then returns the response itself.
     */
    private static void syncResponseHandle(String url, ApiResponse response, Object logObj, boolean isSupportNetWorkError) {
        YYNet.setIp(url, response.getIp());
        if (response.getCode() == 6) {
            UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
            if (userSaveInfo != null) {
                AppPrefs.switchAccount(userSaveInfo, 501);
            }
        } else if (response.getCode() == 256) {
            // Resolves to the same AppHelper class as the imported one. The fully qualified name
            // does not change the behavior.
            CancelUser cancelUser = com.evveza.adreader.util.AppHelper.convertObject(response.getData(), CancelUser.class);
            if (cancelUser != null) {
                LandingPageStack.getInstance().showCancelUserOnTop(cancelUser.getTitle(), cancelUser.getContent(), "https://h5.novel-app.example" + cancelUser.getUrl());
            }
        }
    }

    /**
     * The main form POST path, reached by the six-argument overload with completeUrl false. Calls
     * from UserApi pass a null dialog, so they never show one. The completeUrl flag is only handed
     * on to HttpEngine.
     */
    public static void postFormASync(final Context context, String url, Map<String, String> params,
                                     final ApiListener apiListener, final Dialog process, boolean isEncrypt, boolean completeUrl) {
        if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            YYHandler.getInstance().runOnUi(() -> process.show());
        }
        ApiLogBean logBean = new ApiLogBean(url, params);
        HttpEngine.getInstance().postFormASync(context, url, params, logBean, completeUrl, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object object, Object extra) throws ParseException {
                // The dialog closes as soon as any reply arrives, before the body is parsed.
                if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    YYHandler.getInstance().runOnUi(() -> process.dismiss());
                }
                ApiResponse response;
                String result = (String) object;
                response = AppHelper.fromJsonSafe(result, ApiResponse.class);
                if (response == null) {
                    return;
                }

                YYNet.setIp(url, response.getIp());
                // Code 6 switches the account and then still reports the reply. Code 256 below
                // opens the page and reports nothing.
                if (response.getCode() == 6) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        AppPrefs.switchAccount(userSaveInfo, 501);
                    }
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                } else if (response.getCode() == 256) {
                    CancelUser cancelUser = AppHelper.convertObject(response.getData(), CancelUser.class);
                    if (cancelUser != null) {
                        LandingPageStack.getInstance().showCancelUserOnTop(cancelUser.getTitle(), cancelUser.getContent(), "https://h5.novel-app.example" + cancelUser.getUrl());
                    }
                } else {
                    if (apiListener != null) {
                        apiListener.onResponse(response);
                    }
                }

            }

            @Override
            public void onFailure(int errorType, String reason, Object extra) {
                // Failure is forwarded before the dialog is dismissed, the same order as the other
                // asynchronous methods.
                if (apiListener != null) {
                    apiListener.onFailure(errorType, reason);
                }
                if (process != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    YYHandler.getInstance().runOnUi(() -> process.dismiss());
                }
            }
        });
    }
}
