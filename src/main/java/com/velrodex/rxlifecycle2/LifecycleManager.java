/*
 * Gives Rx transformers that end a stream when an activity lifecycle event is emitted.
 */
package com.velrodex.rxlifecycle2;

import io.reactivex.Observable;

public interface LifecycleManager {

    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    <T> LifecycleTransformer<T> bindOnDestroy();

    Observable<ActivityEvent> getLifecycle();

}
