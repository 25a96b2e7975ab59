/*
 * Unit tests for AdRequestLoader with an executor run by hand. Tasks the loader posts go to queue
 * and run only in runQueue, so a test can check state both before and after them. A subclassed
 * SignalProvider keeps the ComponentBuilder of the latest request, and its listener registry shows
 * which listeners the loader attached. The tests cover a null unit, one request at a time,
 * concurrent loads, and the listener sets for each mode.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import garteto.AdListener2;
import garteto.AdLoadCallback;
import garteto.AdRequestLoader;
import garteto.AdRequestOptions;
import garteto.AdsSdkHolder;
import garteto.ComponentBuilder;
import garteto.Flags;
import garteto.ListenerPair;
import garteto.ListenerRegistry;
import garteto.LoadedAd;
import garteto.RequestBuilder;
import garteto.RequestContext;
import garteto.SecondaryListener;
import garteto.SignalProvider;

@RunWith(AppTestRunner.class)
public class AdRequestLoaderTest {
    /**
     * Collects every Runnable the loader posts through queue::add; nothing in it runs until
     * runQueue.
     */
    final List<Runnable> queue = new ArrayList<>();
    final List<Integer> failures = new ArrayList<>();
    final List<LoadedAd> loaded = new ArrayList<>();
    /**
     * Every code the loader reports to listener lands in failures, so an empty list means no
     * failure was reported.
     */
    final AdListener2 listener = failures::add;
    /**
     * Overrides nothing; only its identity matters in the registry checks.
     */
    final SecondaryListener secondary = new SecondaryListener() { };
    ComponentBuilder built;

    /**
     * Records each ad the loader delivers, in order.
     */
    final AdLoadCallback<LoadedAd> callback = new AdLoadCallback<LoadedAd>(null) {
        @Override
        public void onLoaded(LoadedAd ad) {
            loaded.add(ad);
        }
    };

    AdRequestLoader loader(SecondaryListener second) {
        SignalProvider provider = new SignalProvider() {
            @Override
            public ComponentBuilder newComponentBuilder() {
                // Keeps the builder of the most recent load, so a test can read built.listeners
                // afterwards.
                return built = super.newComponentBuilder();
            }
        };
        return new AdRequestLoader(Fixture.app(), queue::add, provider, listener, second, new RequestBuilder());
    }

    boolean load(AdRequestLoader loader, String unit) {
        return loader.load(new RequestContext(), unit, new AdRequestOptions(), callback);
    }

    void runQueue() {
        // The queue is copied and cleared first, so tasks posted while these run wait for the next
        // runQueue.
        List<Runnable> tasks = new ArrayList<>(queue);
        queue.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @After
    public void resetFlag() {
        // SINGLE_LISTENER_MODE lives on the shared AdsSdkHolder instance, so it is reset after
        // every test to keep one test's mode from reaching the next.
        AdsSdkHolder.instance.flags.set(Flags.SINGLE_LISTENER_MODE, false);
    }

    @Test
    public void nullAdUnitIsReportedOnTheExecutor() {
        AdRequestLoader loader = loader(null);
        // A null unit makes load return false with no pending request, and failure code 1 reaches
        // the listener only once the queued task runs.
        assertFalse(load(loader, null));
        assertNull(loader.pendingFuture);
        assertTrue(failures.isEmpty());
        runQueue();
        assertEquals(Collections.singletonList(1), failures);
    }

    @Test
    public void oneRequestAtATimeAndLoadedAdReachesCallback() {
        AdRequestLoader loader = loader(null);
        assertTrue(load(loader, "unit-1"));
        // A second load while the first is pending is refused rather than queued.
        assertFalse(load(loader, "unit-2"));
        assertTrue(loader.isLoading());
        // Both the main looper and the queue are drained before the delivered ad is checked.
        Fixture.idle();
        runQueue();
        assertEquals(1, loaded.size());
        assertEquals("unit-1", loaded.get(0).adUnitId);
        assertFalse(loader.isLoading());
        // Once the first ad has arrived, the loader accepts a new request without reporting any
        // failure.
        assertTrue(load(loader, "unit-3"));
        assertTrue(failures.isEmpty());
    }

    // A load from a second thread while the first is still building its request waits, then finds it pending.
    @Test
    public void concurrentLoadsStartOneRequest() throws Exception {
        CountDownLatch building = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        SignalProvider provider = new SignalProvider() {
            @Override
            public ComponentBuilder newComponentBuilder() {
                // Only the thread named first blocks here, inside the loader's request building,
                // until release opens.
                if (Thread.currentThread().getName().equals("first")) {
                    building.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return super.newComponentBuilder();
            }
        };
        AdRequestLoader loader = new AdRequestLoader(Fixture.app(), queue::add, provider, listener, null, new RequestBuilder());
        boolean[] started = new boolean[2];
        Thread first = new Thread(() -> started[0] = load(loader, "unit-1"), "first");
        first.start();
        // Waits until the first load is inside newComponentBuilder before the second load starts.
        building.await();
        Thread second = new Thread(() -> started[1] = load(loader, "unit-2"), "second");
        second.start();
        // Polls until the second thread is blocked on the loader's lock, or has finished, so the
        // release below happens while it waits.
        while (second.isAlive() && second.getState() != Thread.State.BLOCKED) {
            Thread.sleep(1);
        }
        release.countDown();
        first.join();
        second.join();
        assertTrue(started[0]);
        // The second load, let in after the first, finds that request pending and returns false.
        assertFalse(started[1]);
    }

    @Test
    public void listenersDependOnModeAndSecondaryListener() {
        AdsSdkHolder.instance.flags.set(Flags.SINGLE_LISTENER_MODE, true);
        // In single-listener mode, only the load and click lists get an entry, both the main
        // listener, and the secondary listener is ignored.
        assertTrue(load(loader(secondary), "unit"));
        ListenerRegistry r = built.listeners;
        assertEquals("[1, 0, 0, 0, 0, 1, 0, 0, 0]", sizes(r));
        assertSame(listener, r.loadListeners.get(0).listener);
        assertSame(listener, r.clickListeners.get(0).listener);
        AdsSdkHolder.instance.flags.set(Flags.SINGLE_LISTENER_MODE, false);
        assertTrue(load(loader(null), "unit"));
        // In normal mode without a secondary listener, every list but loaded gets the main
        // listener.
        assertEquals("[1, 1, 1, 1, 1, 1, 1, 0, 1]", sizes(built.listeners));
        assertSame(listener, built.listeners.revenueListeners.get(0).listener);
        assertTrue(load(loader(secondary), "unit"));
        r = built.listeners;
        // A secondary listener adds itself to loaded, ad and event, placed before the main
        // listener in the lists it shares.
        assertEquals("[1, 1, 2, 2, 1, 1, 1, 1, 1]", sizes(r));
        assertSame(secondary, r.loadedListeners.get(0).listener);
        assertEquals(Arrays.asList(secondary, listener), listeners(r.adListeners));
        assertEquals(Arrays.asList(secondary, listener), listeners(r.eventListeners));
    }

    /**
     * The counts are ordered load, impression, ad, event, video, click, metadata, loaded, revenue;
     * the string form makes a mismatch show every count at once.
     */
    static String sizes(ListenerRegistry r) {
        return Arrays.toString(new int[]{r.loadListeners.size(), r.impressionListeners.size(), r.adListeners.size(),
                r.eventListeners.size(), r.videoListeners.size(), r.clickListeners.size(), r.metadataListeners.size(),
                r.loadedListeners.size(), r.revenueListeners.size()});
    }

    /**
     * Unwraps the pairs so a test can compare listener order by identity.
     */
    static List<Object> listeners(List<ListenerPair<Object>> pairs) {
        List<Object> out = new ArrayList<>();
        for (ListenerPair<Object> pair : pairs) {
            out.add(pair.listener);
        }
        return out;
    }
}
