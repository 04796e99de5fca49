/*
 * Map entry that pairs a fixed key with an EntryValue. Both fields are final, and setValue always
 * throws UnsupportedOperationException.
 */
package app.core2;

import java.io.Serializable;

public final class ImmutableEntry extends BaseEntry implements Serializable {
    public final Object key;
    public final EntryValue value;

    public ImmutableEntry(Object key, EntryValue value) {
        // Passes 0 to BaseEntry. No check is made on the key, so any object, including null, is
        // stored.
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
