// Stand-in for FunSDK's login modes (vendor SDK, in no registry).
package com.lib.funsdk.support.models;

public enum FunLoginType {
    LOGIN_BY_LOCAL
}
