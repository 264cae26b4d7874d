package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size: width and height in dp.
 */
public class d_2 {

    /** The plain banner. */
    public static final d_2 g = new d_2(320, 50);

    final int width;
    final int height;

    d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
