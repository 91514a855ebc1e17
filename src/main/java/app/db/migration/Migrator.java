/*
 * Single-method interface, so a migration step can be supplied as a lambda or method reference.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

public interface Migrator {
    void migrate(@NonNull SupportSQLiteDatabase database);
}
