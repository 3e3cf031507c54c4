// Stand-in for Chartboost's errors (see Chartboost): the stand-in never fails.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * No constants, unlike the SDK's error enums.
     */
    public enum CBImpressionError {}

    public enum CBClickError {}
}
