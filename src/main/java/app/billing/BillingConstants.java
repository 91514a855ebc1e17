/*
 * Constant version string and package name for the billing client.
 */
package app.billing;

import androidx.annotation.NonNull;

public final class BillingConstants {

    @NonNull
    public static final String version = "7.0.0";

    @NonNull
    public static final String packageName = "com.android.billingclient";
}
