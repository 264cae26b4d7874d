/*
 * Exercises nh with mc.PendingCall objects under Robolectric, reading how many calls it still
 * counts through its dump text and how often its empty listener fires. UNBOUND_CLIENT answers
 * every query with false, null or 0 and has no binder. The single test shares one key and one
 * emptied counter across all its steps, so each expected count depends on every step before it,
 * while the second nh starts a count of its own.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NhTest {

    /**
     * Autoflush is on and the result is trimmed, so the comparisons see the text without its
     * trailing line break.
     */
    private static String dump(nh tracker) {
        StringWriter out = new StringWriter();
        tracker.dump(new PrintWriter(out, true));
        return out.toString().trim();
    }

    /** A client whose service has no binder. */
    private static final Api.Client UNBOUND_CLIENT = new Api.Client() {
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) { }
        public void disconnect() { }
        public boolean isConnected() { return false; }
        public boolean isConnecting() { return false; }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        public boolean requiresSignIn() { return false; }
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        public boolean requiresGooglePlayServices() { return false; }
        public boolean providesSignIn() { return false; }
        public Intent getSignInIntent() { return null; }
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        public IBinder getServiceBrokerBinder() { return null; }
        public String getEndpointPackageName() { return null; }
        public int getMinApkVersion() { return 0; }
        public Feature[] getAvailableFeatures() { return null; }
    };

    /**
     * Result declares only getStatus, so a lambda suffices, and each call makes a new object
     * returning the shared success status.
     */
    private static Result result() {
        return () -> Status.RESULT_SUCCESS;
    }

    @Test
    public void tracksReleasesAndFailsPendingCalls() {
        Api.AnyClientKey<Api.AnyClient> key = new Api.AnyClientKey<>();
        nh tracker = new nh(key, UNBOUND_CLIENT);
        int[] emptied = {0};
        // The next assertion expects the listener to run once at registration, before anything has
        // been added.
        tracker.setEmptyListener(() -> emptied[0]++);
        assertEquals(1, emptied[0]);

        mc.PendingCall<Result, Api.AnyClient> waiting = new mc.PendingCall<>(key, false);
        mc.PendingCall<Result, Api.AnyClient> cancellable = new mc.PendingCall<>(key, true);
        // All three calls use the same key, and only done holds a result before being added.
        mc.PendingCall<Result, Api.AnyClient> done = new mc.PendingCall<>(key, false);
        done.setResult(result());
        tracker.add(waiting);
        tracker.add(cancellable);
        tracker.add(done);
        assertTrue(tracker.hasPendingCalls());
        assertEquals("mUnconsumedApiCalls.size()=3", dump(tracker));

        // Afterwards one call stays counted and emptied stays 1, so no further empty report is
        // expected yet.
        tracker.release();
        assertTrue(cancellable.canceled);
        assertTrue(done.released);
        assertEquals("mUnconsumedApiCalls.size()=1", dump(tracker));
        assertEquals(1, emptied[0]);

        // A call with a result that is not yet final, whose client has no binder: released with
        // nothing delivered.
        mc.PendingCall<Result, Api.AnyClient> unbound = new mc.PendingCall<Result, Api.AnyClient>(key, false) {
            // Overriding isReady to false gives a call that holds a result yet reports that it is
            // not ready.
            @Override
            public boolean isReady() {
                return false;
            }
        };
        unbound.setResult(result());
        tracker.add(unbound);
        tracker.release();
        assertTrue(unbound.released);
        assertTrue(unbound.consumed);
        // The call left over from the first release is still the only one counted.
        assertEquals("mUnconsumedApiCalls.size()=1", dump(tracker));

        // A lost connection fails every pending call with status 8.
        nh lost = new nh(key, UNBOUND_CLIENT);
        mc.PendingCall<Result, Api.AnyClient> failing = new mc.PendingCall<>(key, false);
        lost.add(failing);
        // Across setting this listener and failAll, emptied goes from 1 to 2, so one report in
        // total is expected from this object.
        lost.setEmptyListener(() -> emptied[0]++);
        lost.failAll();
        assertEquals(8, failing.status.getStatusCode());
        assertEquals("The connection to Google Play services was lost", failing.status.getStatusMessage());
        assertNull(failing.getResult());
        assertFalse(lost.hasPendingCalls());
        assertEquals("mUnconsumedApiCalls.size()=0", dump(lost));
        assertEquals(2, emptied[0]);
    }
}
