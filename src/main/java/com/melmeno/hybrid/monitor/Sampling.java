package com.melmeno.hybrid.monitor;

/**
 * Which pages the monitor samples.
 */
public enum Sampling {
    All
}
