package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services result type that pending calls deliver.
 */
public interface g {
}
