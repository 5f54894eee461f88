package com.pritatec.sdk;

/**
 * Options of one ad request, made by the caller.
 */
public class AdOption {

    private final String counterLayout;

    /**
     * @param counterLayout name of a layout resource that replaces the built-in native layout,
     *                      or "" for the built-in one; never null
     */
    public AdOption(String counterLayout) {
        this.counterLayout = counterLayout;
    }

    public String getCounterLayout() {
        return counterLayout;
    }
}
