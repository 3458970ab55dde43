/*
 * Wraps each observer in an ObserverDispatch of kind 0 and raises the started flag on every
 * setValue. As a result, only the wrapper that first clears the flag delivers that value.
 */
package app.recipes;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

// Delivers each set value once; with several observers only one of them receives it
public final class SingleEventLiveData extends MutableLiveData {

    public final AtomicBoolean started;

    public SingleEventLiveData() {
        this.started = new AtomicBoolean(false);
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        if (hasObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.",
                    new Object[0]);
        }

        super.observe(owner, new ObserverDispatch(0, this, observer));
    }

    @Override
    public final void setValue(Object value) {
        // The flag is set before super.setValue, which dispatches synchronously to active
        // observers, so it is already true when their wrappers run.
        this.started.set(true);
        super.setValue(value);
    }
}
