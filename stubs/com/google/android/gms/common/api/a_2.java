package com.google.android.gms.common.api;

import android.os.IBinder;

/**
 * Stand-in for the Play services API types that nh names: a client key, a client and a client's
 * options.
 */
public class a_2 {

    /** The key under which a client and its calls are kept. */
    public static class d<C extends c_2> {
    }

    /** A connected client; j() gives the binder of its service, or null. */
    public interface f {
        IBinder j();
    }

    /** A client's options. */
    public interface c_2 {
    }
}
