/*
 * Adapts a DatabaseCallback to ObjectFunction: apply casts its argument to SQLiteDatabase, passes
 * both to SignalsDatabaseHelper.runCallback, and always returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallbackRunner implements ObjectFunction {
  public final DatabaseCallback callback;

  public DatabaseCallbackRunner(DatabaseCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object apply(Object obj) {
    DatabaseCallback callback = this.callback;
    SQLiteDatabase inputDb = (SQLiteDatabase) obj;
    SignalsDatabaseHelper.runCallback(inputDb, callback);
    return null;
  }
}
