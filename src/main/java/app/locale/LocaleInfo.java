/*
 * Supplies a language and a time zone id, both marked non-null.
 */
package app.locale;

import annotations.NonNull2;

public interface LocaleInfo {
    @NonNull2
    String getLanguage();
    @NonNull2
    String getTimeZoneId();
}
