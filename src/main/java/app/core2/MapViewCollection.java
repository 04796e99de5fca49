/*
 * Exposes the values of a map as a Collection, and each overridden operation switches on viewKind
 * to treat the source as an Adapter or an IndexedMap. The view keeps no copy: every call reads or
 * changes the source map directly. For IndexedMap, removals first try AbstractCollection's
 * iterator-based path. If that iterator rejects removal, the code falls back to deleting the keys
 * whose values match.
 */
package app.core2;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapViewCollection extends AbstractCollection {
    // 0: values view of an Adapter, 1: values view of an IndexedMap
    public final int viewKind;
    /**
     * The backing map for both kinds; viewKind decides which of the two types it may be cast to.
     */
    public final AbstractMap source;

    public MapViewCollection(Adapter adapter) {
        this.viewKind = 0;
        this.source = adapter;
    }

    public MapViewCollection(IndexedMap indexedMap) {
        this.viewKind = 1;
        this.source = indexedMap;
    }

    @Override 
    public final void clear() {
        switch (this.viewKind) {
            case 0:
                this.source.clear();
                return;
            default:
                this.source.clear();
                return;
        }
    }

    @Override 
    public boolean contains(Object value) {
        switch (this.viewKind) {
            case 1:
                // IndexedMap answers value lookups directly, while the Adapter kind uses
                // AbstractCollection's linear scan over iterator().
                return this.source.containsValue(value);
            default:
                return super.contains(value);
        }
    }

    @Override 
    public boolean isEmpty() {
        switch (this.viewKind) {
            case 1:
                return this.source.isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override 
    public final Iterator iterator() {
        switch (this.viewKind) {
            case 0:
                Adapter adapter = (Adapter) this.source;
                Map map = adapter.getMap();
                // Adapter values come from its Map when getMap() is non-null, and from
                // ArrayMapIterator(adapter, 2) otherwise.
                return map != null ? map.values().iterator() : new ArrayMapIterator(adapter, 2);
            default:
                AbstractMap abstractMap = this.source;
                Iterator iterator = abstractMap.entrySet().iterator();
                return new EntryIterator(iterator);
        }
    }

    @Override 
    public boolean remove(Object value) {
        switch (this.viewKind) {
            case 1:
                IndexedMap indexedMap = (IndexedMap) this.source;
                try {
                    // AbstractCollection.remove deletes through iterator().remove(). If that
                    // throws UnsupportedOperationException, the scan below removes by key instead.
                    return super.remove(value);
                } catch (UnsupportedOperationException e) {
                    for (Map.Entry entry : (Set<Map.Entry>) indexedMap.entrySet()) {
                        // Only the first entry whose value matches is removed, so values stored
                        // under several keys need one call per entry.
                        if (Equality.equal(value, entry.getValue())) {
                            indexedMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(value);
        }
    }

    @Override 
    public boolean removeAll(Collection collection) {
        switch (this.viewKind) {
            case 1:
                IndexedMap indexedMap = (IndexedMap) this.source;
                try {
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Gathers the key of every entry whose value is in collection, so all entries
                    // sharing a matching value go. Returns true when removing those keys from
                    // backing's key set changed it.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) indexedMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return indexedMap.backing.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override 
    public boolean retainAll(Collection collection) {
        switch (this.viewKind) {
            case 1:
                IndexedMap indexedMap = (IndexedMap) this.source;
                try {
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Gathers the same keys as removeAll, but retainAll on backing's key set keeps
                    // exactly those and drops every entry whose value is not in collection.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) indexedMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return indexedMap.backing.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override 
    public final int size() {
        switch (this.viewKind) {
            case 0:
                return this.source.size();
            default:
                IndexedMap indexedMap = (IndexedMap) this.source;
                // The size comes from the IndexedMap's entries collection.
                return indexedMap.entries.size();
        }
    }
}
