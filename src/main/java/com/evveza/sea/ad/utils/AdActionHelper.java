package com.evveza.sea.ad.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.ui.permission.PermissionDialogFragment;

/**
 * Opens the permission list and the privacy agreement of a download ad's app from its ad view.
 */
public final class AdActionHelper {

    private AdActionHelper() {
    }

    /**
     * Shows the app's permissions: the list the ad carries, else the page of its permission URL.
     */
    public static void showPermissions(Activity activity, YYAdAppInfo appInfo) {
        if (!(activity instanceof FragmentActivity) || appInfo == null) {
            return;
        }
        PermissionDialogFragment fragment;
        if (appInfo.permissionsMap != null && !appInfo.permissionsMap.isEmpty()) {
            fragment = PermissionDialogFragment.newInstanceWithArgs(appInfo.permissionsMap);
        } else if (!TextUtils.isEmpty(appInfo.permissionsUrl)) {
            fragment = PermissionDialogFragment.newInstanceWithUrl(appInfo.permissionsUrl);
        } else {
            return;
        }
        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "ad_permission");
    }

    /**
     * Opens the app's privacy agreement in the browser.
     */
    public static void showPrivacy(Activity activity, YYAdAppInfo appInfo) {
        if (activity == null || appInfo == null || TextUtils.isEmpty(appInfo.privacyAgreement)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.privacyAgreement));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPermissions(Activity activity, YYAdAppInfo appInfo) {
        showPermissions(activity, appInfo);
    }

    public static void openPermissionPage(Activity activity, YYAdAppInfo appInfo) {
        showPermissions(activity, appInfo);
    }

    public static void openPrivacy(Activity activity, YYAdAppInfo appInfo) {
        showPrivacy(activity, appInfo);
    }

    public static void openPrivacyPage(Activity activity, YYAdAppInfo appInfo) {
        showPrivacy(activity, appInfo);
    }

    public static void showPrivacyAgreement(Activity activity, YYAdAppInfo appInfo) {
        showPrivacy(activity, appInfo);
    }

    public static void showPrivacyPolicy(Activity activity, YYAdAppInfo appInfo) {
        showPrivacy(activity, appInfo);
    }
}
