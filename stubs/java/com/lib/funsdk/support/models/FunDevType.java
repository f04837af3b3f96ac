// Stand-in for FunSDK's device types (vendor SDK, in no registry).
package com.lib.funsdk.support.models;

public enum FunDevType {
    EE_DEV_UNKNOWN,
    EE_DEV_NORMAL_MONITOR
}
