// Stand-in for com.google.android.ump.FormError (User Messaging Platform, not served here): only passed on.
package com.google.android.ump;

public class FormError {
}
