/*
 * Exercises CompositeDisposable with members built from runnables that either count or throw, so
 * each disposal can be counted. The first test covers removal, repeated disposal and adding after
 * disposal. The second checks how failures from several members are reported once every member has
 * run.
 */
package core.disposable;

import io.reactivex.exceptions.CompositeException;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CompositeDisposableTest {

    @Test
    public void removeDisposesOnceAndDisposeReachesTheRest() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        Disposable a = Disposables.fromRunnable(first::incrementAndGet);
        Disposable b = Disposables.fromRunnable(second::incrementAndGet);
        CompositeDisposable set = new CompositeDisposable();
        assertTrue(set.add(a));
        assertTrue(set.add(b));

        // Removing a member also disposes it. The member is then no longer contained, and a second
        // remove answers false.
        assertTrue(set.remove(a));
        assertFalse(set.contains(a));
        assertFalse(set.remove(a));
        assertTrue(a.isDisposed());
        assertTrue(set.contains(b));

        // Disposing twice must not run any member again, so each counter stays at 1. The member
        // that was removed earlier is not reached again.
        set.dispose();
        set.dispose();
        assertEquals(1, first.get());
        assertEquals(1, second.get());
        assertTrue(set.isDisposed());

        Disposable late = Disposables.fromRunnable(() -> { });
        // A disposed set refuses new members and disposes each one at once.
        assertFalse(set.add(late));
        assertTrue(late.isDisposed());
    }

    @Test
    public void disposeReportsFailuresAfterDisposingAll() {
        AtomicInteger ran = new AtomicInteger();
        CompositeDisposable one = new CompositeDisposable();
        one.add(Disposables.fromRunnable(() -> { throw new IllegalStateException("x"); }));
        one.add(Disposables.fromRunnable(ran::incrementAndGet));
        // A single failure is rethrown as itself, but only after the other member has run.
        assertThrows(IllegalStateException.class, one::dispose);
        assertEquals(1, ran.get());

        CompositeDisposable two = new CompositeDisposable();
        two.add(Disposables.fromRunnable(() -> { throw new IllegalStateException("x"); }));
        two.add(Disposables.fromRunnable(() -> { throw new IllegalArgumentException("y"); }));
        // Two failures arrive wrapped in one CompositeException that holds both.
        assertEquals(2, assertThrows(CompositeException.class, two::dispose).size());
    }
}
