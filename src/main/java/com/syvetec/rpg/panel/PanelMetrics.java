/*
 * Six public pixel floats, all 0 until set, from which this class computes nothing itself.
 */
package com.syvetec.rpg.panel;

/**
 * Pixel bounds of a menu panel, for DialogView's panel dialog types.
 */
public class PanelMetrics {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float rowHeight;
    public float listTop;
}
