/*
 * Final utility class exposing a static applyMigration entry point that takes a Migrator and a
 * non-null database.
 */
package app.db.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationHelper {

    public static void applyMigration(Migrator migrator, @NonNull SupportSQLiteDatabase database) {
        // Does nothing by default.
    }
}
