/*
 * Requests and releases transient audio focus through the system AudioManager, using
 * AudioFocusRequest on Android O and later and the stream-based calls before it. requestAudioFocus
 * stores its request so releaseAudioFocus can abandon that same object. isRequestGranted makes its
 * own separate, non-transient focus request and reports whether it was granted.
 */
package com.telrozo.core.util.audio

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

object AudioFocusManager {

    /**
     * Assigned only on Android O and later, by requestAudioFocus.
     */
    lateinit var audioFocusRequest: AudioFocusRequest

    fun requestAudioFocus(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest
                .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .build()
            getAudioManager(context).requestAudioFocus(audioFocusRequest)
        } else {
            getAudioManager(context)
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
    }

    fun releaseAudioFocus(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Skips the release when no request was made yet, since reading an unassigned lateinit
            // property throws.
            if (::audioFocusRequest.isInitialized) {
                getAudioManager(context).abandonAudioFocusRequest(audioFocusRequest)
            }
        } else {
            getAudioManager(context).abandonAudioFocus(null)
        }
    }

    private fun getAudioManager(context: Context): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Calling this acquires focus as a side effect.
     */
    fun isRequestGranted(context: Context): Boolean {
        val focusRequest = getAudioManager(context).requestAudioFocus(
            null,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )

        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == focusRequest
    }

}
