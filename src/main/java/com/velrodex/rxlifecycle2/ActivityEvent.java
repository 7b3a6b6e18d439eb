/*
 * Lifecycle stages RxLifecycle emits per Activity or support Fragment; DESTROY also drops the
 * owner's subject.
 */
package com.velrodex.rxlifecycle2;

public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
