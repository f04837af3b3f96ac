/*
 * Controls audio output for playback: it steps the music stream volume, takes and releases
 * transient audio focus, and switches between speaker, earpiece and headset routing. One instance
 * is shared, built from the application context. currentMode records only the last change method
 * called and is not read back from the system, so routing changed elsewhere does not show in it.
 */
package com.caldalix.common.util;

import android.content.Context;
import android.media.AudioManager;

public class PlayerManager {
    private static PlayerManager playerManager;
    private AudioManager audioManager;
    public final static int MODE_SPEAKER = 0;
    public final static int MODE_HEADSET = 1;
    public final static int MODE_EARPIECE = 2;
    /**
     * Starts as MODE_SPEAKER, though the constructor does not apply speaker routing.
     */
    private int currentMode = MODE_SPEAKER;


    private PlayerManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取单例
     * @param context
     * @return
     */
    public static PlayerManager getInstance(Context context){
        if (playerManager == null) {
            synchronized (PlayerManager.class) {
                if (playerManager == null) {
                    playerManager = new PlayerManager(context);
                }
            }
        }
        return playerManager;
    }

    /**
     * 音量设置
     *
     * @param context
     * @param raise
     */
    private void setVolume(Context context, boolean raise) {
        // Steps by one unit and applies the result only while it stays within 0..max. For example,
        // at volume 0 lowering gives -1 and nothing changes, and at a max of 15 raising gives 16
        // and nothing changes.
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (raise) {
            current++;
        } else {
            current--;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (current >= 0 && current <= max) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 音量减小
     *
     * @param context
     */
    public void lowerVolume(Context context) {
        setVolume(context, false);
    }

    /**
     * 音量增加
     *
     * @param context
     */
    public void raiseVolume(Context context) {
        setVolume(context, true);
    }

    /**
     * 申请音频焦点
     */
    public void requestAudioFocus() {
        // Passes no listener, so focus changes are not reported back. With a transient gain, the
        // current holder receives a transient loss rather than a permanent one.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 放弃音频焦点
     */
    public void abandonAudioFocus() {
        // Abandons with a null listener, matching the null passed in requestAudioFocus.
        audioManager.abandonAudioFocus(null);
    }

    public boolean isWiredHeadsetOn(){
        return audioManager.isWiredHeadsetOn();
    }

    public int getCurrentMode(){
        return currentMode;
    }

    /**
     * 切换扬声器模式
     */
    public void changeToSpeakerMode() {
        currentMode = MODE_SPEAKER;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 切换到听筒模式
     */
    public void changeToEarpieceMode() {
        currentMode = MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * 切换到耳机模式
     */
    public void changeToHeadsetMode() {
        // Only turns the speakerphone off; the audio mode set by an earlier earpiece or speaker
        // switch stays as it was.
        currentMode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 获取当前的响铃模式
     * @return
     */
    public int getRingerMode(){
        return audioManager.getRingerMode();
    }

    /**
     * 音量减小
     */
    public void lowerVolume() {
        // Unlike the context overloads, these let AudioManager step the volume and only check the
        // bound first, so lowering is skipped at 0 and raising is skipped at max.
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current > 0){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 音量增加
     */
    public void raiseVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (current < max){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }
}
