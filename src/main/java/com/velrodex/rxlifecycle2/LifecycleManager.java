package com.velrodex.rxlifecycle2;

import a.a.n;

public interface LifecycleManager {

    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    <T> LifecycleTransformer<T> bindOnDestroy();

    /**
     * Emits ActivityEvent values for this lifecycle.
     */
    n<ActivityEvent> getLifecycle_2();

}
