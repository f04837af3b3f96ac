/*
 * Reports whether the device offers echo cancellation and noise suppression by asking each audio
 * effect class directly.
 */
package com.caldalix.common.util;

import android.annotation.SuppressLint;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * @description：回声消除和噪声抑制判断
 */
public class NsUtil {

    @SuppressLint("NewApi")
    public static boolean isAECAvailable() {

        return AcousticEchoCanceler.isAvailable();
    }

    @SuppressLint("NewApi")
    public static boolean isNSAvailable() {

        return NoiseSuppressor.isAvailable();
    }
}
