/*
 * Gives each Activity or support Fragment a BehaviorSubject of lifecycle events and hands out
 * Manager objects that cut streams off at a chosen event. The first with or injectRxLifecycle for
 * an Application registers callbacks once for it, and the first with for a FragmentManager does
 * the same for that manager. Both sets of callbacks feed events through emit into the subject
 * stored for that owner. DESTROY also removes the subject, so later events reach an owner only if
 * it asked for a subject again.
 */
package com.velrodex.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Binds requests to an Activity or support Fragment. Events come from the Application's activity
 * callbacks and the FragmentManager's fragment callbacks. May be called from any thread.
 */
public class RxLifecycle {
    /**
     * Owners are weakly keyed, so a subject that never saw DESTROY goes away with its owner. The
     * map is guarded by its own monitor, since callbacks and with() may run on different threads.
     */
    private static final Map<Object, BehaviorSubject<ActivityEvent>> subjects = new WeakHashMap<>();
    /**
     * Holds Applications and FragmentManagers that already carry callbacks. Without it a second
     * with() would register again, and every event would be emitted twice.
     */
    private static final Set<Object> registered = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static void injectRxLifecycle(Activity activity) {
        register(activity.getApplication());
        // onActivityCreated emits nothing, so this call is the only source of CREATE for an
        // Activity.
        subjectOf(activity).onNext(ActivityEvent.CREATE);
    }

    public static LifecycleManager with(Activity activity) {
        register(activity.getApplication());
        BehaviorSubject<ActivityEvent> subject = subjectOf(activity);
        // isDestroyed exists only from API 17. Pushing DESTROY straight into the subject makes
        // every binding from this manager complete as soon as it subscribes, because the
        // BehaviorSubject replays it. emit is bypassed here, so the subject stays in the map until
        // its owner is collected.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            subject.onNext(ActivityEvent.DESTROY);
        }
        return new Manager(subject);
    }

    public static LifecycleManager with(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        // The subject returned here is fresh, already at DESTROY and stored nowhere, so every
        // binding made from it completes on subscribe.
        if (fm == null || fragment.isRemoving()) {
            // Not attached (any more): nothing would show a result.
            return new Manager(BehaviorSubject.createDefault(ActivityEvent.DESTROY));
        }
        synchronized (registered) {
            // false means only fragments held directly by this manager report. A child fragment's
            // events come once with() is called on that child, which registers the child's own
            // manager.
            if (registered.add(fm)) {
                fm.registerFragmentLifecycleCallbacks(FRAGMENT_CALLBACKS, false);
            }
        }
        return new Manager(subjectOf(fragment));
    }

    private static void register(Application app) {
        synchronized (registered) {
            if (app != null && registered.add(app)) {
                app.registerActivityLifecycleCallbacks(ACTIVITY_CALLBACKS);
            }
        }
    }

    /**
     * A new subject has no value, so events emitted for an owner before its first call here are
     * lost. Example: an activity already resumed gets a subject that sees nothing until its next
     * PAUSE.
     */
    private static BehaviorSubject<ActivityEvent> subjectOf(Object owner) {
        synchronized (subjects) {
            BehaviorSubject<ActivityEvent> subject = subjects.get(owner);
            if (subject == null) {
                subject = BehaviorSubject.create();
                subjects.put(owner, subject);
            }
            return subject;
        }
    }

    private static void emit(Object owner, ActivityEvent event) {
        BehaviorSubject<ActivityEvent> subject;
        synchronized (subjects) {
            // For DESTROY the subject leaves the map before it fires, so a later with() on the
            // same owner starts a fresh, empty subject. onNext runs outside the lock, so
            // subscriber work set off by the event never holds up other threads' lookups.
            subject = event == ActivityEvent.DESTROY ? subjects.remove(owner) : subjects.get(owner);
        }
        if (subject != null) subject.onNext(event);
    }

    private static final Application.ActivityLifecycleCallbacks ACTIVITY_CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            emit(activity, ActivityEvent.START);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            emit(activity, ActivityEvent.RESUME);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            emit(activity, ActivityEvent.PAUSE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            emit(activity, ActivityEvent.STOP);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            emit(activity, ActivityEvent.DESTROY);
        }
    };

    // A fragment's requests end with its view, since their results are shown in that view.
    private static final FragmentManager.FragmentLifecycleCallbacks FRAGMENT_CALLBACKS = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            emit(f, ActivityEvent.CREATE);
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            emit(f, ActivityEvent.START);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            emit(f, ActivityEvent.RESUME);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            emit(f, ActivityEvent.PAUSE);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            emit(f, ActivityEvent.STOP);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            // The view's end counts as DESTROY. Example: a fragment moved to the back stack loses
            // its view, and its subject gets DESTROY and is dropped. If with() is called again
            // once the view returns, onFragmentDestroyed later ends that new subject.
            emit(f, ActivityEvent.DESTROY);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            // Reaches a subject only if with() created a new one after the view's DESTROY.
            emit(f, ActivityEvent.DESTROY);
        }
    };

    private static class Manager implements LifecycleManager {
        private final BehaviorSubject<ActivityEvent> lifecycle;

        Manager(BehaviorSubject<ActivityEvent> lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Always binds to DESTROY, whatever stage the owner is in now.
            return bindOnDestroy();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(final ActivityEvent event) {
            // Each subscriber first gets the subject's current event replayed. Example: an owner
            // last at STOP and bound until PAUSE keeps running until the next PAUSE, while one
            // already at DESTROY completes at once.
            return new LifecycleTransformer<>(lifecycle.filter(new Predicate<ActivityEvent>() {
                @Override
                public boolean test(ActivityEvent e) {
                    return e == event;
                }
            }));
        }

        @Override
        public <T> LifecycleTransformer<T> bindOnDestroy() {
            return bindUntilEvent(ActivityEvent.DESTROY);
        }

        @Override
        public Observable<ActivityEvent> getLifecycle() {
            // hide() keeps callers from casting back to the subject and pushing events of their
            // own.
            return lifecycle.hide();
        }
    }
}
