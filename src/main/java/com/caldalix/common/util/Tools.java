/*
 * Holds two unrelated helpers: a scan of text for emoji-like characters, and a timed wake lock
 * that lights the screen when it is off.
 */
package com.caldalix.common.util;

import android.content.Context;
import android.os.PowerManager;

public class Tools {

    /** Whether the text holds an emoji or another character outside the basic plane. */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point, not by char, so a surrogate pair is read as one character; U+1F600
        // spans two chars and is supplementary.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Besides supplementary code points, the misc-symbols and dingbats range, the
            // symbols-and-arrows block, variation selector 16 and the zero-width joiner all count.
            if (Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Turns the screen on for a few seconds. */
    @SuppressWarnings("deprecation")
    public static void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is not interactive; the lock times out after 10 s, so no
        // release call is needed.
        if (pm != null && !pm.isInteractive()) {
            PowerManager.WakeLock lock = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "smart:wakeup");
            lock.acquire(10000L);
        }
    }
}
