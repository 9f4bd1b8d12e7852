/*
 * Turns audio sent as hex or Base64 text into bytes and writes them to a file. The format argument
 * picks a save helper, but all three helpers write the bytes unchanged, so the format does not
 * alter the file's content. safeDecodeBase64 is a separate, lenient path: it strips whitespace,
 * checks the allowed characters, pads the length to a multiple of four, and returns null instead
 * of throwing.
 */
package com.mellaro.aibot.util

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.Base64

object AudioConverter {

    /**
     * 将Hex字符串转换为音频文件
     * @param hexData Hex编码的音频数据
     * @param outputFile 输出文件
     * @param format 音频格式
     * @return 转换后的音频文件
     */
    fun convertHexToAudio(
        hexData: String,
        outputFile: File,
        format: AudioFormat
    ): File {
        // 将Hex字符串转换为字节数组
        val audioBytes = hexStringToByteArray(hexData)

        return when (format) {
            AudioFormat.MP3 -> saveAsMp3(audioBytes, outputFile)
            AudioFormat.PCM -> saveAsPcm(audioBytes, outputFile)
            AudioFormat.FLAC -> {

                saveAsFlac(audioBytes, outputFile)
            }
        }
    }

    /**
     * 将Base64字符串转换为音频文件
     * @param base64Data Base64编码的音频数据
     * @param outputFile 输出文件
     * @param format 音频格式
     * @return 转换后的音频文件
     */
    fun convertBase64ToAudio(
        base64Data: String,
        outputFile: File,
        format: AudioFormat
    ): File {
        // 先解码Base64
        val decodedBytes = Base64.getDecoder().decode(base64Data.toByteArray())
        // This decode is strict, unlike safeDecodeBase64. Whitespace or other non-Base64
        // characters throw IllegalArgumentException out of this call.
        return when (format) {
            AudioFormat.MP3 -> saveAsMp3(decodedBytes, outputFile)
            AudioFormat.PCM -> saveAsPcm(decodedBytes, outputFile)
            AudioFormat.FLAC -> saveAsFlac(decodedBytes, outputFile)
        }
    }

    /**
     * 保存为MP3格式
     */
    private fun saveAsMp3(audioData: ByteArray, outputFile: File): File {
        // Any existing file is overwritten, and use closes the stream even if the write throws.
        // The other two helpers behave the same way.
        FileOutputStream(outputFile).use { fos ->
            fos.write(audioData)
        }
        return outputFile
    }

    /**
     * 保存为PCM格式（原始音频数据）
     */
    private fun saveAsPcm(audioData: ByteArray, outputFile: File): File {
        FileOutputStream(outputFile).use { fos ->
            fos.write(audioData)
        }
        return outputFile
    }

    /**
     * 保存为FLAC格式
     */
    private fun saveAsFlac(audioData: ByteArray, outputFile: File): File {
        FileOutputStream(outputFile).use { fos ->
            fos.write(audioData)
        }
        return outputFile
    }

    /**
     * Hex字符串转字节数组
     */
    fun hexStringToByteArray(hex: String): ByteArray {
        // Only spaces and newlines are removed. A tab or carriage return stays in the string, and
        // toInt then throws NumberFormatException.
        val cleanedHex = hex.replace(" ", "").replace("\n", "")

        // An odd length means one nibble is left without a partner, so the method rejects the
        // input before it decodes anything.
        if (cleanedHex.length % 2 != 0) {
            throw IllegalArgumentException("Hex字符串长度必须为偶数")
        }

        val length = cleanedHex.length / 2
        val byteArray = ByteArray(length)

        for (i in 0 until length) {
            val hexPair = cleanedHex.substring(i * 2, i * 2 + 2)
            // For example, "0A ff" is cleaned to "0Aff", which gives 10 and then 255. The value
            // 255 wraps to the byte -1.
            byteArray[i] = hexPair.toInt(16).toByte()
        }

        return byteArray
    }

    fun safeDecodeBase64(base64String: String?): ByteArray? {
        // Both null and empty input return null without logging.
        if (base64String.isNullOrEmpty()) {
            return null
        }

        var decodedBytes: ByteArray? = null
        try {
            val cleanedBase64 = base64String.trim().replace(Regex("\\s+"), "")

            // 验证Base64字符串是否有效
            if (!isValidBase64(cleanedBase64)) {
                // The log message contains the whole cleaned input, which can be long for audio
                // data.
                Log.w("BASE64_DECODE", "无效的Base64字符串: $cleanedBase64")
                return null
            }

            // 添加缺少的填充字符
            val paddedBase64 = when (cleanedBase64.length % 4) {
                0 -> cleanedBase64
                2 -> "$cleanedBase64=="
                3 -> "$cleanedBase64="
                else -> cleanedBase64 + "=".repeat((4 - cleanedBase64.length % 4))
            }
            decodedBytes = Base64.getDecoder().decode(paddedBase64)
        } catch (e: IllegalArgumentException) {
            Log.e("BASE64_DECODE", "Base64解码失败: ${e.message}", e)
        } catch (e: Exception) {
            Log.e("BASE64_DECODE", "Base64解码异常: ${e.message}", e)
        }
        // The result stays null if validation or decoding failed.
        return decodedBytes
    }

    // 验证Base64字符串是否有效
    private fun isValidBase64(base64String: String): Boolean {
        // Up to two '=' characters are allowed, and only at the end. An empty string would match,
        // but empty input has already returned earlier.
        val base64Pattern = Regex("^[A-Za-z0-9+/]*={0,2}$")
        return base64Pattern.matches(base64String)
    }

    enum class AudioFormat {
        MP3, PCM, FLAC
    }
}
