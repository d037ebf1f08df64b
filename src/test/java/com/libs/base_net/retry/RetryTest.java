/*
 * Replaces RxJava's computation scheduler with a TestScheduler, so retry waits pass only when a
 * test advances virtual time. failing counts every subscription in a shared counter, which each
 * case resets before it starts. The counter shows how many attempts each retry rule allowed.
 */
package com.libs.base_net.retry;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The retry rules: which errors are retried, how often and after what wait. */
public class RetryTest {

    private final TestScheduler scheduler = new TestScheduler();
    private final AtomicInteger subscriptions = new AtomicInteger();

    @Before
    public void virtualTime() {
        // Swapped before each test and undone by RxJavaPlugins.reset afterwards, so other tests
        // keep the real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** Fails with the error on the first {@code failures} subscriptions, then emits "ok". */
    private Observable<String> failing(int failures, Exception error) {
        return Observable.defer(() -> subscriptions.incrementAndGet() <= failures
                ? Observable.<String>error(error) : Observable.just("ok"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void backoffRetriesNetworkErrorsWithGrowingWaits() {
        // After the first ConnectException, no new subscription happens at 4 seconds; the retry
        // comes at 5 seconds. The second, longer wait completes within the next 10 seconds.
        TestObserver<String> ok = failing(2, new ConnectException()).retryWhen(new RetryWithBackoff()).test();
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(1, subscriptions.get());
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(2, subscriptions.get());
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        ok.assertValue("ok");

        subscriptions.set(0);
        // A non-network error is passed on at once, after one subscription and no wait.
        failing(9, new IllegalStateException()).retryWhen(new RetryWithBackoff()).test()
                .assertError(IllegalStateException.class);
        assertEquals(1, subscriptions.get());

        subscriptions.set(0);
        // With (2, 1), RetryWithBackoff stops after two retries, so there are three subscriptions
        // and the ConnectException reaches the observer.
        TestObserver<String> gaveUp = failing(9, new ConnectException()).retryWhen(new RetryWithBackoff(2, 1)).test();
        scheduler.advanceTimeBy(1, TimeUnit.MINUTES);
        gaveUp.assertError(ConnectException.class);
        assertEquals(3, subscriptions.get());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void delayRetriesOtherErrorsOnceAndFailsNetworkErrorsAtOnce() {
        // An IllegalStateException is retried once, and the retry happens within 2 seconds.
        TestObserver<String> retried = failing(1, new IllegalStateException()).retryWhen(new RetryWithDelay()).test();
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        retried.assertValue("ok");

        subscriptions.set(0);
        // With RetryWithDelay, a ConnectException fails at once after a single subscription.
        failing(9, new ConnectException()).retryWhen(new RetryWithDelay()).test().assertError(ConnectException.class);
        assertEquals(1, subscriptions.get());

        subscriptions.set(0);
        TestObserver<String> gaveUp = failing(9, new IllegalStateException()).retryWhen(new RetryWithDelay()).test();
        scheduler.advanceTimeBy(1, TimeUnit.MINUTES);
        gaveUp.assertError(IllegalStateException.class);
        // Two subscriptions: one retry, then the error is passed on.
        assertEquals(2, subscriptions.get());
    }
}
