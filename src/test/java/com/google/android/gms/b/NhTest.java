package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class NhTest {

    private static String dump(nh tracker) {
        StringWriter out = new StringWriter();
        tracker.a(new PrintWriter(out, true));
        return out.toString().trim();
    }

    @Test
    public void tracksReleasesAndFailsPendingCalls() {
        a_2.d<a_2.c_2> key = new a_2.d<>();
        nh tracker = new nh(key, () -> null);
        int[] emptied = {0};
        tracker.a(() -> emptied[0]++);
        assertEquals(1, emptied[0]);

        mc.a_2<g, a_2.c_2> waiting = new mc.a_2<>(key, false);
        mc.a_2<g, a_2.c_2> cancellable = new mc.a_2<>(key, true);
        mc.a_2<g, a_2.c_2> done = new mc.a_2<>(key, false);
        done.setResult(new g() { });
        tracker.a(waiting);
        tracker.a(cancellable);
        tracker.a(done);
        assertTrue(tracker.c());
        assertEquals("mUnconsumedApiCalls.size()=3", dump(tracker));

        tracker.a();
        assertTrue(cancellable.canceled);
        assertTrue(done.released);
        assertEquals("mUnconsumedApiCalls.size()=1", dump(tracker));
        assertEquals(1, emptied[0]);

        // A call with a result that is not yet final, whose client has no binder: released with
        // nothing delivered.
        mc.a_2<g, a_2.c_2> unbound = new mc.a_2<g, a_2.c_2>(key, false) {
            @Override
            public boolean f() {
                return false;
            }
        };
        unbound.setResult(new g() { });
        tracker.a(unbound);
        tracker.a();
        assertTrue(unbound.released);
        assertTrue(unbound.consumed);
        assertEquals("mUnconsumedApiCalls.size()=1", dump(tracker));

        // A lost connection fails every pending call with status 8.
        nh lost = new nh(key, () -> null);
        mc.a_2<g, a_2.c_2> failing = new mc.a_2<>(key, false);
        lost.a(failing);
        lost.a(() -> emptied[0]++);
        lost.b();
        assertEquals(8, failing.status.getStatusCode());
        assertEquals("The connection to Google Play services was lost", failing.status.getStatusMessage());
        assertNull(failing.a());
        assertFalse(lost.c());
        assertEquals("mUnconsumedApiCalls.size()=0", dump(lost));
        assertEquals(2, emptied[0]);
    }
}
