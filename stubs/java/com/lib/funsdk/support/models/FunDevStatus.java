// Stand-in for FunSDK's device status (vendor SDK, in no registry).
package com.lib.funsdk.support.models;

public enum FunDevStatus {
    STATUS_UNKNOWN,
    STATUS_ONLINE,
    STATUS_OFFLINE
}
