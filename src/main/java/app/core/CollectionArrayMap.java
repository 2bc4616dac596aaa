package app.core;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * An ArrayMap with the full Map interface. Its entry, key and value views are created on first use
 * and then reused.
 */
public class CollectionArrayMap<K, V> extends ArrayMap<K, V> implements Map<K, V> {
    private CollectionsHolder entryCache;

    public CollectionArrayMap() {
    }

    public CollectionArrayMap(int minSize) {
        super(minSize);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows once to fit every incoming entry. Duplicate keys overwrite, so capacity can end up
        // larger than the final size.
        ensureCapacity(this.size + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // All three views share one holder, created lazily by whichever getter runs first.
        if (this.entryCache == null) {
            this.entryCache = new CollectionsHolder(this);
        }
        CollectionsHolder collectionsHolder = this.entryCache;
        if (collectionsHolder.entrySetView == null) {
            collectionsHolder.entrySetView = new MapCollectionViews.EntrySetView(collectionsHolder);
        }
        return collectionsHolder.entrySetView;
    }

    @Override
    public Set<K> keySet() {
        if (this.entryCache == null) {
            this.entryCache = new CollectionsHolder(this);
        }
        CollectionsHolder collectionsHolder = this.entryCache;
        if (collectionsHolder.keySetView == null) {
            collectionsHolder.keySetView = new MapCollectionViews.KeySetView(collectionsHolder);
        }
        return collectionsHolder.keySetView;
    }

    @Override
    public Collection<V> values() {
        if (this.entryCache == null) {
            this.entryCache = new CollectionsHolder(this);
        }
        CollectionsHolder collectionsHolder = this.entryCache;
        if (collectionsHolder.valuesView == null) {
            collectionsHolder.valuesView = new MapCollectionViews.ValuesView(collectionsHolder);
        }
        return collectionsHolder.valuesView;
    }
}
