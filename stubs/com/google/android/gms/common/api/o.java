package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services callback that receives a call's result.
 */
public interface o {
    void a(g result);
}
