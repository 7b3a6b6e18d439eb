/*
 * Checks that an Rx stream composed with RxLifecycle.with(activity).bindToLifecycle() keeps
 * delivering while the activity is paused and stopped. The stream is completed only on destroy,
 * when its upstream is disposed and left with no observers.
 */
package com.ixvirel.yundian.common;

import com.ixvirel.yundian.others.ui.ProtocolActivity;
import com.velrodex.rxlifecycle2.RxLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestLifecycleTest {

    @Test
    public void aBoundRequestIsDisposedWhenItsScreenIsDestroyed() {
        ActivityController<ProtocolActivity> screen = Robolectric.buildActivity(ProtocolActivity.class).setup();
        PublishSubject<String> answer = PublishSubject.create();
        AtomicBoolean disposed = new AtomicBoolean();
        // doOnDispose sits above the binding, so the flag records when the binding cuts off the
        // source.
        TestObserver<String> observer = answer.doOnDispose(() -> disposed.set(true))
                .compose(RxLifecycle.with(screen.get()).<String>bindToLifecycle()).test();

        // Pause and stop must not end the binding; a value sent now still reaches the observer.
        screen.pause().stop();
        answer.onNext("still shown");
        assertFalse(disposed.get());
        screen.destroy();
        assertTrue(disposed.get());
        assertFalse(answer.hasObservers());
        // The observer sees a normal completion, not an error, when the screen goes away.
        observer.assertValues("still shown").assertComplete();
    }
}
