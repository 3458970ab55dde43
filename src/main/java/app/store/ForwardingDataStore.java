/*
 * Implements ShopListCallback by delegating to another instance. read wraps the given function in
 * a WrappedTransform before passing it on, and getData returns the delegate's stream unchanged.
 */
package app.store;

import functions.BinaryFunction;

import async.SuspendCallback;

import storage.ShopListCallback;

import stream.DataStream;

/**
 * ShopListCallback implementation that forwards to a delegate, wrapping the function passed to read.
 */
public final class ForwardingDataStore implements ShopListCallback {
    public final ShopListCallback delegate;

    public ForwardingDataStore(ShopListCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(BinaryFunction function, SuspendCallback continuation) {
        // The continuation and the delegate's return value pass through untouched; only the
        // function argument is replaced.
        return delegate.read(
                new WrappedTransform(
                        function,
                        null,
                        0
                ),
                continuation
        );
    }

    @Override
    public final DataStream getData() {
        return delegate.getData();
    }
}
