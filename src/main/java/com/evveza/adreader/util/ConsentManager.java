/*
 * Wraps Google User Messaging Platform consent state in a lazily created singleton.
 * requestConsentUpdate refreshes consent info and, on success, loads and shows the consent form if
 * required, reporting through ConsentCallback. syncGdprUploadLevel later copies an obtained
 * consent decision into the AnyThink SDK's GDPR data level.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.anythink.core.api.ATSDK;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

public final class ConsentManager {

    private static ConsentManager instance;

    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The first call's context creates the instance; later calls return it and ignore their
     * context.
     */
    public static ConsentManager getInstance(Context context) {
        if (null == instance)
            instance = new ConsentManager(context);
        return instance;
    }


    /**
     * Logs the result on every call, including the call inside syncGdprUploadLevel.
     */
    public boolean canRequestAds() {
        boolean canShow = this.consentInformation.canRequestAds();
        YYLog.logE("GoogleMobileAdsConsentManager", "canRequestAds = " + canShow);
        return canShow;
    }

    public void requestConsentUpdate(final Activity activity, final ConsentCallback callback) {
        // 调试设置只被构建，并未传入请求参数
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(DebugGeography_EEA)
                .addTestDeviceHashedId(DEBUG_CODE_UM)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        // Success moves on to the form step, while failure reports the request error straight to
        // the callback. Either way the callback receives a FormError, or null when the form step
        // finished without error.
        this.consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> loadConsentForm(activity, callback),
                consentError -> invokeCallbackOnError(callback, consentError)
        );
    }



    private static final int DebugGeography_EEA = 1;


    private static final String DEBUG_CODE_UM = "76EBAAD3148DC68C2AE4AFFA0383255C";


    /**
     * Both forwarding helpers pass the error through unchanged; a null callback makes the forward
     * throw.
     */
    private static void invokeCallback(ConsentCallback callback, FormError formError) {
        callback.onConsentResult(formError);
    }

    private static void loadConsentForm(final Activity activity, ConsentCallback callback) {
        // The form is shown only when UMP says one is required, but the listener runs either way,
        // so the callback fires even when no form appears.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> invokeCallback(callback, formError)
        );
    }

    private static void invokeCallbackOnError(ConsentCallback callback, FormError consentError) {
        callback.onConsentResult(consentError);
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener publicOnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, publicOnConsentFormDismissedListener);
    }

    public boolean isPrivacyOptionsRequired() {
        // True only for REQUIRED. NOT_REQUIRED and UNKNOWN, the state before any consent update,
        // both give false.
        return this.consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void release() {
    }


    public interface ConsentCallback {

        void onConsentResult(FormError formError);

    }

    public void syncGdprUploadLevel() {
        // Does nothing unless ads may be requested and the consent status is OBTAINED; otherwise
        // the AnyThink level is left as it was.
        if (canRequestAds()) {
            try {
                YYLog.logE("GoogleMobileAdsConsentManager", "setSdkState consentStatus = " + consentInformation.getConsentStatus());
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Util.getApp());
                    // The default "-1" means the key is absent; a string whose first purpose
                    // digit is "0" counts as no consent.
                    String PurposeConsents_v2 = settings.getString("IABTCF_PurposeConsents", "-1");

                    // Only the first character, TCF Purpose 1, is checked. For example
                    // "0111111111" gives true, while "1111111111" and the absent default "-1" give
                    // false.
                    boolean isDoNotConsent = PurposeConsents_v2.startsWith("0");

                    YYLog.logE("GoogleMobileAdsConsentManager", "setSdkState isDoNotConsent = " + isDoNotConsent);

                    if (isDoNotConsent) {
                        // Level 1 is set when the purpose consent string starts with "0", and
                        // level 0 in every other case.
                        ATSDK.setGDPRUploadDataLevel(Util.getApp(), 1);

                    } else {
                        ATSDK.setGDPRUploadDataLevel(Util.getApp(), 0);
                    }
                }
            } catch (Exception e) {
                // Any exception from the prefs read or the SDK call is printed rather than passed
                // to the caller.
                e.printStackTrace();
            }

        }
    }
}
