package com.pritatec.sdk;

/**
 * Every outcome of an ad request that reaches the caller.
 */
public enum AdResult {
    OPEN, CLICK, CLOSE, COMPLETE, ERROR
}
