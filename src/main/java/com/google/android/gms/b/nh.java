package com.google.android.gms.b;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks pending API calls by the client key they belong to, and reports through a listener when
 * none are left.
 */
public class nh {

    private final b_2 c;
    private c_2 e;
    private final Map<com.google.android.gms.common.api.a_2.d<?>, com.google.android.gms.common.api.a_2.f> d;
    final Set<mc.a_2<?, ?>> a;
    /**
     * Empty array used only as the type for toArray, so each snapshot comes back as mc.a_2[].
     */
    private static final mc.a_2<?, ?>[] b;


    /**
     * If f() is true, the listener is attached without a death link. If the binder is alive, the
     * result is delivered when it dies. Otherwise the result is delivered at once. A null callback
     * gets nothing.
     */
    private static void a(mc.a_2<?, ?> call, com.google.android.gms.common.api.o callback, IBinder binder) {
        if (call.f()) {
            call.a(new a_2(call, callback, binder));
        } else if (binder != null && binder.isBinderAlive()) {
            a_2 listener = new a_2(call, callback, binder);
            call.a(listener);

            try {
                binder.linkToDeath(listener, 0);
            } catch (RemoteException e) {
                // A failed linkToDeath is handled the same as a dead binder: the result is
                // delivered now, unless the callback is null.
                call.g();
                if (callback != null) {
                    callback.a(call.a());
                }
            }
        } else {
            call.a((b_2) null);
            call.g();
            if (callback != null) {
                callback.a(call.a());
            }
        }

    }

    /**
     * Release all pending calls
     */
    public void a() {
        // Works on a snapshot so calls can be removed from the set inside the loop.
        mc.a_2[] getServiceRecordImpls = this.a.toArray(b);
        int length = getServiceRecordImpls.length;

        for (int i = 0; i < length; ++i) {
            mc.a_2 getServiceRecordImpl = getServiceRecordImpls[i];
            getServiceRecordImpl.a((b_2) null);
            if (getServiceRecordImpl.a() == null) {
                // A call without a result leaves the set only when h() is true; otherwise it stays
                // tracked.
                if (getServiceRecordImpl.h()) {
                    this.a.remove(getServiceRecordImpl);
                }
            } else {
                getServiceRecordImpl.d();
                com.google.android.gms.common.api.a_2.f client = this.d.get(getServiceRecordImpl.b());
                IBinder binder = client.j();
                // A null callback means the death listener only unlinks itself and delivers
                // nothing.
                a(getServiceRecordImpl, null, binder);
                this.a.remove(getServiceRecordImpl);
            }
        }

    }

    <A extends com.google.android.gms.common.api.a_2.c_2> void a(mc.a_2<? extends com.google.android.gms.common.api.g, A> theCall) {
        this.a.add(theCall);
        // Added before b_2 is attached, so that the b_2's remove always finds the call.
        theCall.a(this.c);
    }

    public void a(c_2 listener) {
        // Fires at once when nothing is pending. Otherwise it fires later, when the last call is
        // removed.
        if (this.a.isEmpty()) {
            listener.a();
        }

        this.e = listener;
    }

    /**
     * Prints the number of pending calls
     * @param writer
     */
    public void a(PrintWriter writer) {
        writer.append(" mUnconsumedApiCalls.size()=").println(a.size());
    }

    /**
     * Abnormal termination with "The connection to Google Play services was lost"
     */
    public void b() {
        mc.a_2[] getServiceRecordImpls = this.a.toArray(b);

        for (int i = 0; i < getServiceRecordImpls.length; ++i) {
            mc.a_2 getServiceRecordImpl = getServiceRecordImpls[i];
            // Every tracked call gets status code 8 with this message.
            getServiceRecordImpl.d(new Status(8, "The connection to Google Play services was lost"));
        }

    }

    /**
     * True as soon as any tracked call has f() false; false for an empty set.
     */
    public boolean c() {
        mc.a_2[] getServiceRecordImpls = this.a.toArray(b);

        for (mc.a_2 getServiceRecordImpl : getServiceRecordImpls) {
            if (!getServiceRecordImpl.f()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds only weak references, so linking it to a binder keeps neither the call, the callback
     * nor the binder alive.
     */
    private static class a_2 implements IBinder.DeathRecipient, b_2 {

        private final WeakReference<com.google.android.gms.common.api.o> b;
        private final WeakReference<mc.a_2<?, ?>> a;
        private final WeakReference<IBinder> c;

        private void a() {
            mc.a_2 getServiceRecordImpl = a.get();
            com.google.android.gms.common.api.o client = b.get();
            if (client != null && getServiceRecordImpl != null) {
                client.a(getServiceRecordImpl.a());
            }

            IBinder binder = c.get();
            if (binder != null) {
                // Unlinks after delivery, so a binder death and a call report never both deliver
                // through the same link.
                binder.unlinkToDeath(this, 0);
            }

        }

        @Override
        public void a(mc.a_2<?, ?> call) {
            a();
        }

        @Override
        public void binderDied() {
            a();
        }

        private a_2(mc.a_2<?, ?> call, com.google.android.gms.common.api.o callback, IBinder binder) {
            this.b = new WeakReference<>(callback);
            this.a = new WeakReference<>(call);
            this.c = new WeakReference<>(binder);
        }

    }

    /**
     * Tracks calls for the clients in the given map
     * @param clients
     */
    public nh(Map<com.google.android.gms.common.api.a_2.d<?>, com.google.android.gms.common.api.a_2.f> clients) {
        // Weak keys let calls nobody else references drop out of the set. Access goes through a
        // synchronized wrapper.
        this.a = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
        this.e = null;
        this.c = new b_2() {
            @Override
            public void a(mc.a_2<?, ?> call) {
                nh.this.a.remove(call);
                if (call.a() != null && (com.google.android.gms.common.api.o) null != null) {
                    ((com.google.android.gms.common.api.o) null).a(call.a());
                }

                if (nh.this.e != null && nh.this.a.isEmpty()) {
                    nh.this.e.a();
                }

            }
        };
        this.d = clients;
    }

    /**
     * Tracks calls for a single client
     * @param apiKey
     * @param client
     */
    public nh(com.google.android.gms.common.api.a_2.d<?> apiKey, com.google.android.gms.common.api.a_2.f client) {
        this(new android.support.v4.util.ArrayMap<>());
        d.put(apiKey, client);
    }

    interface b_2 {
        void a(mc.a_2<?, ?> call);
    }

    interface c_2 {
        void a();
    }

    static {
        b = new mc.a_2[0];
    }
}
