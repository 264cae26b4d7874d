package com.google.android.gms.b;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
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

    private final FinishedListener finishedListener;
    private EmptyListener emptyListener;
    private final Map<Api.AnyClientKey<?>, Api.Client> clients;
    final Set<mc.PendingCall<?, ?>> pendingCalls;
    /**
     * Empty array used only as the type for toArray, so each snapshot comes back as mc.PendingCall[].
     */
    private static final mc.PendingCall<?, ?>[] NO_CALLS;


    /**
     * If the call is ready, the listener is attached without a death link. If the binder is alive, the
     * result is delivered when it dies. Otherwise the result is delivered at once. A null callback
     * gets nothing.
     */
    private static void linkOrDeliver(mc.PendingCall<?, ?> call, ResultCallback<Result> callback, IBinder binder) {
        if (call.isReady()) {
            call.setFinishedListener(new DeathListener(call, callback, binder));
        } else if (binder != null && binder.isBinderAlive()) {
            DeathListener listener = new DeathListener(call, callback, binder);
            call.setFinishedListener(listener);

            try {
                binder.linkToDeath(listener, 0);
            } catch (RemoteException e) {
                // A failed linkToDeath is handled the same as a dead binder: the result is
                // delivered now, unless the callback is null.
                call.markConsumed();
                if (callback != null) {
                    callback.onResult(call.getResult());
                }
            }
        } else {
            call.setFinishedListener(null);
            call.markConsumed();
            if (callback != null) {
                callback.onResult(call.getResult());
            }
        }

    }

    /**
     * Release all pending calls
     */
    public void release() {
        // Works on a snapshot so calls can be removed from the set inside the loop.
        mc.PendingCall[] calls = this.pendingCalls.toArray(NO_CALLS);
        int length = calls.length;

        for (int i = 0; i < length; ++i) {
            mc.PendingCall call = calls[i];
            call.setFinishedListener(null);
            if (call.getResult() == null) {
                // A call without a result leaves the set only when cancel() is true; otherwise it stays
                // tracked.
                if (call.cancel()) {
                    this.pendingCalls.remove(call);
                }
            } else {
                call.release();
                Api.Client client = this.clients.get(call.getClientKey());
                IBinder binder = client.getServiceBrokerBinder();
                // A null callback means the death listener only unlinks itself and delivers
                // nothing.
                linkOrDeliver(call, null, binder);
                this.pendingCalls.remove(call);
            }
        }

    }

    <A extends Api.AnyClient> void add(mc.PendingCall<? extends Result, A> theCall) {
        this.pendingCalls.add(theCall);
        // Added before the finished listener is attached, so that its remove always finds the call.
        theCall.setFinishedListener(this.finishedListener);
    }

    public void setEmptyListener(EmptyListener listener) {
        // Fires at once when nothing is pending. Otherwise it fires later, when the last call is
        // removed.
        if (this.pendingCalls.isEmpty()) {
            listener.onEmpty();
        }

        this.emptyListener = listener;
    }

    /**
     * Prints the number of pending calls
     * @param writer
     */
    public void dump(PrintWriter writer) {
        writer.append(" mUnconsumedApiCalls.size()=").println(pendingCalls.size());
    }

    /**
     * Abnormal termination with "The connection to Google Play services was lost"
     */
    public void failAll() {
        mc.PendingCall[] calls = this.pendingCalls.toArray(NO_CALLS);

        for (int i = 0; i < calls.length; ++i) {
            mc.PendingCall call = calls[i];
            // Every tracked call gets status code 8 with this message.
            call.setFailedResult(new Status(8, "The connection to Google Play services was lost"));
        }

    }

    /**
     * True as soon as any tracked call is not ready; false for an empty set.
     */
    public boolean hasPendingCalls() {
        mc.PendingCall[] calls = this.pendingCalls.toArray(NO_CALLS);

        for (mc.PendingCall call : calls) {
            if (!call.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds only weak references, so linking it to a binder keeps neither the call, the callback
     * nor the binder alive.
     */
    private static class DeathListener implements IBinder.DeathRecipient, FinishedListener {

        private final WeakReference<ResultCallback<Result>> callbackRef;
        private final WeakReference<mc.PendingCall<?, ?>> callRef;
        private final WeakReference<IBinder> binderRef;

        private void deliver() {
            mc.PendingCall call = callRef.get();
            ResultCallback<Result> client = callbackRef.get();
            if (client != null && call != null) {
                client.onResult(call.getResult());
            }

            IBinder binder = binderRef.get();
            if (binder != null) {
                // Unlinks after delivery, so a binder death and a call report never both deliver
                // through the same link.
                binder.unlinkToDeath(this, 0);
            }

        }

        @Override
        public void onFinished(mc.PendingCall<?, ?> call) {
            deliver();
        }

        @Override
        public void binderDied() {
            deliver();
        }

        private DeathListener(mc.PendingCall<?, ?> call, ResultCallback<Result> callback, IBinder binder) {
            this.callbackRef = new WeakReference<>(callback);
            this.callRef = new WeakReference<>(call);
            this.binderRef = new WeakReference<>(binder);
        }

    }

    /**
     * Tracks calls for the clients in the given map
     * @param clients
     */
    public nh(Map<Api.AnyClientKey<?>, Api.Client> clients) {
        // Weak keys let calls nobody else references drop out of the set. Access goes through a
        // synchronized wrapper.
        this.pendingCalls = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
        this.emptyListener = null;
        this.finishedListener = new FinishedListener() {
            @Override
            public void onFinished(mc.PendingCall<?, ?> call) {
                nh.this.pendingCalls.remove(call);
                if (call.getResult() != null && (ResultCallback<Result>) null != null) {
                    ((ResultCallback<Result>) null).onResult(call.getResult());
                }

                if (nh.this.emptyListener != null && nh.this.pendingCalls.isEmpty()) {
                    nh.this.emptyListener.onEmpty();
                }

            }
        };
        this.clients = clients;
    }

    /**
     * Tracks calls for a single client
     * @param apiKey
     * @param client
     */
    public nh(Api.AnyClientKey<?> apiKey, Api.Client client) {
        this(new android.support.v4.util.ArrayMap<>());
        clients.put(apiKey, client);
    }

    interface FinishedListener {
        void onFinished(mc.PendingCall<?, ?> call);
    }

    interface EmptyListener {
        void onEmpty();
    }

    static {
        NO_CALLS = new mc.PendingCall[0];
    }
}
