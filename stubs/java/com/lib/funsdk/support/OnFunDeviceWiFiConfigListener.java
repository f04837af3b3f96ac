// Stand-in for FunSDK's quick-config listener (vendor SDK, in no registry).
package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

public interface OnFunDeviceWiFiConfigListener {
    void onDeviceWiFiConfigSetted(FunDevice device);
}
