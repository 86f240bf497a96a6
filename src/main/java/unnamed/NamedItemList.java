/*
 * Stores fields in insertion order and also indexes them by name, lowercased with the US locale,
 * so lookups ignore case. add appends to both the ordered list and the per-name list, keeping
 * duplicates. getFirst returns the earliest field added under a name, and iteration follows
 * insertion order through a read-only view.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.mime.MinimalField;

public final class NamedItemList implements Iterable {
    private final List items = new LinkedList();
    private final Map itemsByName = new HashMap();

    public final MinimalField getFirst(String name) {
        if (name == null) {
            return null;
        } else {
            // Locale.US keeps lowercasing independent of the device locale, so "Content-Type"
            // becomes "content-type" everywhere.
            name = name.toLowerCase(Locale.US);
            List list = (List) itemsByName.get(name);
            if (list == null || list.isEmpty()) {
                return null;
            } else {
                return (MinimalField) list.get(0);
            }
        }
    }

    public final void add(MinimalField item) {
        if (item == null) {
            // Null items are skipped silently.
            return;
        }

        String name = item.getName().toLowerCase(Locale.US);
        List<MinimalField> nameList = (List)itemsByName.get(name);

        if (nameList == null) {
            nameList = new LinkedList<MinimalField>();
            itemsByName.put(name, nameList);
        }
        nameList.add(item);
        items.add(item);
    }

    @Override
    public final Iterator iterator() {
        // Calling remove on this iterator throws UnsupportedOperationException.
        return Collections.unmodifiableList(items).iterator();
    }

    @Override
    public final String toString() {
        return items.toString();
    }
}
