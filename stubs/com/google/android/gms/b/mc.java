/*
 * Keeps a pending call's client key, its result or failure status and the listener, which is
 * called at once when a result or failure is set. Cancel, consume and release only set flags.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services pending call that nh tracks: it holds its client key, its result
 * and the listener that is told when the call finishes.
 */
public class mc {

    public static class PendingCall<R extends Result, A extends Api.AnyClient> {

        private final Api.AnyClientKey<A> key;
        private final boolean cancellable;
        private nh.FinishedListener listener;
        private R result;
        public Status status;
        public boolean consumed;
        public boolean released;
        public boolean canceled;

        public PendingCall(Api.AnyClientKey<A> key, boolean cancellable) {
            this.key = key;
            this.cancellable = cancellable;
        }

        /** Sets the result and tells the listener that the call is done. */
        public void setResult(R result) {
            this.result = result;
            finish();
        }

        /** True once the call has finished with a result or a failure. */
        public boolean isReady() {
            return result != null || status != null;
        }

        /** Cancels a call that has no result yet, if it can be cancelled; says whether it was. */
        public boolean cancel() {
            canceled = cancellable && !isReady();
            return canceled;
        }

        /** Marks the result as handed on. */
        public void markConsumed() {
            consumed = true;
        }

        /** Releases the call's hold on its client. */
        public void release() {
            released = true;
        }

        /** Fails the call with the given status. */
        public void setFailedResult(Status failure) {
            status = failure;
            finish();
        }

        public R getResult() {
            return result;
        }

        public void setFinishedListener(nh.FinishedListener listener) {
            this.listener = listener;
        }

        public Api.AnyClientKey<A> getClientKey() {
            return key;
        }

        private void finish() {
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }
}
