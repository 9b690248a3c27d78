/*
 * Runs a content query and copies each row into a map, keyed by the first column with the second
 * column as the value; the cursor is closed afterwards.
 */
package unnamed;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CursorMapReader implements ValueLoader {
    public CursorMapReader(ContentMapSource mapSource) {
        this.source = mapSource;
    }

    @Override // unnamed.ValueLoader
    public final Object readAll() {
        Cursor query = this.source.resolver.query(this.source.uri, ContentMapSource.PROJECTION, null, null, null);
        // A null cursor and a query with zero rows both give an immutable empty map.
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows go into the compact map, larger results into a HashMap.
            Map arrayMap = count <= 256 ? new z4(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                // Rows with the same key overwrite each other, so the last row read wins.
                arrayMap.put(query.getString(0), query.getString(1));
            }
            return arrayMap;
        } finally {
            // Runs on every path, including empty results and exceptions.
            query.close();
        }
    }

    public final ContentMapSource source;
}
