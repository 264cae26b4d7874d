package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services pending call that nh tracks: it holds its client key, its result
 * and the listener that is told when the call finishes.
 */
public class mc {

    public static class a_2<R extends com.google.android.gms.common.api.g, A extends com.google.android.gms.common.api.a_2.c_2> {

        private final com.google.android.gms.common.api.a_2.d<A> key;
        private final boolean cancellable;
        private nh.b_2 listener;
        private R result;
        public Status status;
        public boolean consumed;
        public boolean released;
        public boolean canceled;

        public a_2(com.google.android.gms.common.api.a_2.d<A> key, boolean cancellable) {
            this.key = key;
            this.cancellable = cancellable;
        }

        /** Sets the result and tells the listener that the call is done. */
        public void setResult(R result) {
            this.result = result;
            finish();
        }

        /** True once the call has finished with a result or a failure. */
        public boolean f() {
            return result != null || status != null;
        }

        /** Cancels a call that has no result yet, if it can be cancelled; says whether it was. */
        public boolean h() {
            canceled = cancellable && !f();
            return canceled;
        }

        /** Marks the result as handed on. */
        public void g() {
            consumed = true;
        }

        /** Releases the call's hold on its client. */
        public void d() {
            released = true;
        }

        /** Fails the call with the given status. */
        public void d(Status failure) {
            status = failure;
            finish();
        }

        public R a() {
            return result;
        }

        public void a(nh.b_2 listener) {
            this.listener = listener;
        }

        public com.google.android.gms.common.api.a_2.d<A> b() {
            return key;
        }

        private void finish() {
            if (listener != null) {
                listener.a(this);
            }
        }
    }
}
