/*
 * Applied through compose, it uses takeUntil, which subscribes to stop beside the upstream on each
 * subscription. The stop observable is held once and shared, so every subscriber gets its own
 * cut-off on the same signal.
 */
package com.velrodex.rxlifecycle2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Ends the upstream (disposing it) as soon as the stop signal emits.
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    private final Observable<?> stop;

    public LifecycleTransformer(Observable<?> stop) {
        this.stop = stop;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(stop);
    }
}
