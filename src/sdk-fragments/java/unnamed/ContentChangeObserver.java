/*
 * Marks ContentChangeTracker.changed true whenever a watched content change arrives, ignoring
 * selfChange.
 */
package unnamed;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
    public ContentChangeObserver() {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        ContentChangeTracker.changed.set(true);
    }
}
