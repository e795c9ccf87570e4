/*
 * Requests or releases transient audio focus on the music stream through the system AudioManager,
 * so other playback can pause while a voice clip plays. Callers pair a true call before playback
 * with a false call after it.
 */
package com.lanlarex.learning.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtils {
    /**
     * Throws, so the static helper can never be instantiated, even through reflection.
     */
    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 在需要播放音乐的地方调用 暂停音乐，比如需要从起始位置播放的语音 结束播放后，abandonFocus(null)
     *
     * @param focus           true 获取焦点，播放语音时调用；false 失去焦点，语音播放结束时调用
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean focus) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (focus) {
            // 获取焦点，获取设备的音频输出的“焦点”，获取焦点成功，返回值：0-请求失败 1-请求成功
            // AUDIOFOCUS_GAIN_TRANSIENT 短暂获得焦点
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Only AUDIOFOCUS_REQUEST_GRANTED counts as success; any other result code gives
            // false.
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            // 释放焦点
            int result = audioManager.abandonAudioFocus(null);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }
}
