package app.recipes;

import android.os.SystemClock;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.E_2;

import java.util.Iterator;
import java.util.Map;

import safemap.EntryIterator;
import safemap.LinkedEntryMap;
import safemap.MapEntry;

/**
 * The constructor that takes a BillingClientManager gives mode 0. The other constructors give mode
 * 1 with an empty, insertion-ordered source map.
 */
public class ProductMediatorLiveData extends D_2 {
    // 0: refreshes product details of a BillingClientManager; 1: mediator over added sources
    public final int mode;
    public final Object sources;

    public ProductMediatorLiveData(BillingClientManager billingClientManager) {
        super();
        this.mode = 0;
        this.sources = billingClientManager;
    }

    @Override
    public final void g() {
        switch (this.mode) {
            case 0:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                BillingClientManager billingClientManager = (BillingClientManager) this.sources;
                // The starting lastSuccessTime is -14,400,000, so elapsed + 14,400,000 exceeds the
                // limit and the very first call queries.
                if (elapsedRealtime - billingClientManager.lastSuccessTime > BillingClientManager.ERROR_LIMIT_MILLIS) {
                    // The time is stamped before querying, so calls made before the response
                    // arrives do not query again. A failed response resets it so the next call
                    // retries.
                    billingClientManager.lastSuccessTime = SystemClock.elapsedRealtime();
                    billingClientManager.queryProductDetails();
                    return;
                }
                return;
            default:
                // Sources are visited in the order they were added.
                Iterator it = ((LinkedEntryMap) this.sources).iterator();
                while (true) {
                    EntryIterator entries = (EntryIterator) it;
                    if (!entries.hasNext()) {
                        return;
                    }
                    C_2 source = (C_2) ((Map.Entry) entries.next()).getValue();
                    source.a.f(source);
                }
        }
    }

    @Override
    public void h() {
        // Mode 0 has nothing to detach, so only mode 1 iterates.
        switch (this.mode) {
            case 1:
                Iterator it = ((LinkedEntryMap) this.sources).iterator();
                while (true) {
                    EntryIterator entries = (EntryIterator) it;
                    if (!entries.hasNext()) {
                        return;
                    }
                    C_2 source = (C_2) ((Map.Entry) entries.next()).getValue();
                    source.a.j(source);
                }
            default:
                return;
        }
    }

    /**
     * A null source throws NullPointerException. The same source with a different observer throws
     * IllegalArgumentException. The same source with the same observer does nothing.
     */
    public void addSource(B_2 source, E_2 observer) {
        if (source != null) {
            C_2 newSource = new C_2(source, observer);
            LinkedEntryMap map = (LinkedEntryMap) this.sources;
            MapEntry existingEntry = map.getEntry(source);
            Object previous;
            // An existing entry keeps its original wrapper, and the new C_2 is discarded.
            if (existingEntry != null) {
                previous = existingEntry.value;
            } else {
                // append the new source at the end of the linked entries
                MapEntry entry = new MapEntry(source, newSource);
                map.size++;
                MapEntry end = map.end;
                if (end == null) {
                    map.start = entry;
                    map.end = entry;
                } else {
                    end.next = entry;
                    entry.previous = end;
                    map.end = entry;
                }
                previous = null;
            }
            C_2 existing = (C_2) previous;
            if (existing != null && existing.b != observer) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            if (existing != null) {
                return;
            }
            // A new source is passed to f right away only while c is positive; otherwise it is
            // just recorded.
            if (this.c > 0) {
                source.f(newSource);
                return;
            }
            return;
        }
        throw new NullPointerException("source cannot be null");
    }

    public ProductMediatorLiveData() {
        this.mode = 1;
        this.sources = new LinkedEntryMap();
    }

    public ProductMediatorLiveData(Object value) {
        super(value);
        this.mode = 1;
        this.sources = new LinkedEntryMap();
    }
}
