/*
 * Checks AudioConverter's file writers and its base64 decoder against one five-byte array. Hex and
 * base64 input written under the app's cache dir must read back byte for byte. safeDecodeBase64
 * must return the bytes for padded, unpadded and whitespace-broken input, and null for null, empty
 * or malformed input.
 */
package com.mellaro.aibot.util

import com.mellaro.aibot.App
import com.mellaro.aibot.util.AudioConverter.AudioFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J21: AudioConverter writes hex or base64 audio to a file and decodes the stream's base64 safely. */
@RunWith(RobolectricTestRunner::class)
class AudioConverterTest {

    /**
     * Covers zero, -1, the signed extremes 127 and -128, and a small value. In hex these are 00 ff
     * 7f 80 10.
     */
    private val bytes = byteArrayOf(0, -1, 127, -128, 16)

    @Test
    fun hexAndBase64WrittenByteForByte() {
        val dir = App.instance.cacheDir
        // The hex input mixes upper and lower case and separates bytes with spaces and a newline.
        val fromHex = AudioConverter.convertHexToAudio("00 ff 7F\n80 10", File(dir, "a.pcm"), AudioFormat.PCM)
        assertArrayEquals(bytes, fromHex.readBytes())
        val fromBase64 = AudioConverter.convertBase64ToAudio("AP9/gBA=", File(dir, "a.mp3"), AudioFormat.MP3)
        assertArrayEquals(bytes, fromBase64.readBytes())
        assertThrows(IllegalArgumentException::class.java) {
            // Three hex digits cannot form whole bytes, so the converter must throw.
            AudioConverter.convertHexToAudio("0ff", File(dir, "b.flac"), AudioFormat.FLAC)
        }
    }

    @Test
    fun safeDecodeBase64() {
        assertArrayEquals(bytes, AudioConverter.safeDecodeBase64("AP9/gBA"))
        assertArrayEquals(bytes, AudioConverter.safeDecodeBase64(" AP9/\ngBA= "))
        assertNull(AudioConverter.safeDecodeBase64(null))
        assertNull(AudioConverter.safeDecodeBase64(""))
        // '-' is not in the standard base64 alphabet, and a five-character group like the next one
        // cannot be complete; both give null, not an exception.
        assertNull(AudioConverter.safeDecodeBase64("AP9-gBA"))
        assertNull(AudioConverter.safeDecodeBase64("AP9/g"))
    }
}
