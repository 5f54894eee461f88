package com.pritatec.sdk;

/**
 * Receives the results of one ad request.
 */
public interface AdCallback {
    void result(AdResult result);
}
