/*
 * A fixed-capacity cache of materials kept in insertion order, with every public method
 * synchronized on the pool. obtain and contains scan from the head, discarding shown or expired
 * entries as they go, and match a material whose priority shares a bit with the requested mask.
 * obtainDefault instead rotates the head to the tail, so repeated calls cycle through the entries.
 * release appends a material, first evicting one entry when the pool is full.
 */
package com.dallara.shadow.mediation.source;

import android.os.SystemClock;

import com.dallara.shadow.mediation.api.Material;
import com.dallara.shadow.mediation.api.MaterialPool;

import java.util.LinkedList;

public class AdPool<T extends Material> implements MaterialPool<T> {

    public final LinkedList<T> items;
    public final int capacity;

    public AdPool(int capacity) {
        this.capacity = capacity;
        items = new LinkedList<>();
    }

    @Override
    public synchronized T obtain(int priority, boolean remove) {
        // 尽量避免使用已经展示过的素材
        for (int i = 0; i < items.size(); ) {
            // Example: for entries with priorities 4 and 2 and mask 3, the first is skipped
            // because 4 & 3 = 0, and the second is returned because 2 & 3 = 2.
            T material = items.get(i);
            AdMaterial adMaterial = (AdMaterial) material;
            if (adMaterial.isShown() || adMaterial.isExpired()) {
                items.remove(material);
                // The index is not advanced after a removal, because the next entry has moved into
                // position i.
                continue;
            }
            if ((adMaterial.getPriority() & priority) > 0) {
                if (remove) {
                    items.remove(i);
                }
                return material;
            } else {
                i++;
            }
        }
        return null;
    }

    @Override
    public synchronized T release(T material) {
        // 当缓存已满时，先移除一个待丢弃的广告
        T discard = null;
        // Eviction happens before the add, so the pool never holds more than capacity entries; the
        // evicted entry, or null, is returned to the caller.
        if (items.size() >= capacity) {
            discard = evictOne();
        }
        items.add(material);
        return discard;
    }

    @Override
    public synchronized T obtainDefault(boolean remove) {
        if (items.isEmpty()) {
            return null;
        }
        T material = items.peek();
        if (material == null) {
            return null;
        } else if (remove) {
            items.removeFirst();
            return material;
        }
        AdMaterial adMaterial = (AdMaterial) material;
        // Without remove, the head is served only if it was unused for over 100 ms; it is then
        // moved to the tail and stamped. With two entries, consecutive calls therefore alternate
        // between them.
        if (adMaterial != null && adMaterial.getLastUsedTime() < SystemClock.elapsedRealtime() - 100) {
            items.removeFirst();
            items.add(material);
            adMaterial.markUsed();
            return material;
        }
        return null;
    }

    // 队首素材可以立即使用时返回 true
    @Override
    public synchronized boolean hasUsableMaterial() {
        if (items.isEmpty()) {
            return false;
        }
        T material = items.peek();
        if (material == null) {
            return false;
        }
        AdMaterial adMaterial = (AdMaterial) material;
        // Unlike obtainDefault, this also rejects a shown or expired head, and it never prunes or
        // rotates entries.
        return adMaterial.getLastUsedTime() < SystemClock.elapsedRealtime() - 100
                &&(!adMaterial.isShown())
                && (!adMaterial.isExpired());
    }

    @Override
    public synchronized boolean contains(int priority) {
        // 尽量避免使用已经展示过的素材
        for (int i = 0; i < items.size(); ) {
            T material = items.get(i);
            AdMaterial adMaterial = (AdMaterial) material;
            if (adMaterial.isShown() || adMaterial.isExpired()) {
                items.remove(material);
                continue;
            }
            // Prunes the same way as obtain, but a matching material stays in the pool.
            if ((adMaterial.getPriority() & priority) > 0) {
                return true;
            } else {
                i++;
            }
        }
        return false;
    }

    private T evictOne() {
        T discard = null;

        // Keeps the last shown or expired entry found; only when there is none is the head, the
        // oldest entry, evicted.
        for (T material : items) {
            AdMaterial adMaterial = (AdMaterial) material;
            if (adMaterial.isExpired() || adMaterial.isShown()) {
                discard = material;
            }
        }
        if (discard != null) {
            items.remove(discard);
        } else {
            discard = items.removeFirst();
        }
        return discard;
    }
}
