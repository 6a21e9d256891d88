/*
 * Room migration from schema 26 to 27 that issues no SQL of its own and leaves any change to
 * AutoMigrationSpec_26_27's post-migrate hook.
 */
package ir.tordarex.tsp.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.tordarex.tsp.data.local.db.migrations.AutoMigrationSpec_26_27;

@SuppressWarnings({"unchecked", "deprecation"})
final class Database_AutoMigration_26_27_Impl extends Migration {
  private final AutoMigrationSpec callback = new AutoMigrationSpec_26_27();

  public Database_AutoMigration_26_27_Impl() {
    // Room picks this migration for an upgrade whose path steps from version 26 to 27.
    super(26, 27);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Version 26 already has the tables of version 27; only the spec's hook runs.
    callback.onPostMigrate(db);
  }
}
