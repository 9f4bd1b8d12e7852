/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under one alias, and
 * creates that key on first use. encrypt lets the cipher generate the IV, puts it in front of the
 * ciphertext and Base64-encodes the result without line breaks. decrypt reverses this by taking
 * the first 16 bytes as the IV. Both wrap any failure in a RuntimeException that carries the
 * cause.
 */
package com.mellaro.aibot.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * 加密工具类
 * 使用AES加密算法，密钥存储在Android Keystore中
 */
object EncryptionUtil {
    
    private const val KEYSTORE_ALIAS = "AIBot_Key"
    /**
     * This transformation must match the block mode and padding the key is restricted to below, or
     * cipher.init fails.
     */
    private const val AES_MODE = "AES/CBC/PKCS7Padding"
    private const val KEY_SIZE = 256
    
    /**
     * 获取或创建密钥
     */
    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            // The keystore must be loaded before any lookup. For AndroidKeyStore, null is the
            // plain load.
            load(null)
        }
        
        if (!keyStore.containsAlias(KEYSTORE_ALIAS)) {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
            
            val parameterSpec = KeyGenParameterSpec.Builder(
                KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setKeySize(KEY_SIZE)
                .build()
            
            keyGenerator.init(parameterSpec)
            // The generated key is stored in the keystore under the alias, so later calls take the
            // getKey branch.
            return keyGenerator.generateKey()
        }
        
        return keyStore.getKey(KEYSTORE_ALIAS, null) as SecretKey
    }
    
    /**
     * 加密数据
     */
    fun encrypt(plainText: String): String {
        return try {
            val cipher = Cipher.getInstance(AES_MODE)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
            
            // The IV is read after init because the cipher creates it there. For AES it is one
            // 16-byte block.
            val iv = cipher.iv
            val encryptedBytes = cipher.doFinal(plainText.toByteArray())
            
            // 将IV和加密数据合并
            val combined = iv + encryptedBytes
            // For example, "hello" is 5 bytes and pads to 16 bytes of ciphertext. Adding the
            // 16-byte IV gives 32 bytes, which encode to 44 Base64 characters.
            Base64.encodeToString(combined, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw RuntimeException("加密失败", e)
        }
    }
    
    /**
     * 解密数据
     */
    fun decrypt(encryptedText: String): String {
        return try {
            val combined = Base64.decode(encryptedText, Base64.NO_WRAP)
            
            // 提取IV和加密数据
            val iv = combined.copyOfRange(0, 16)
            // Input shorter than 16 bytes makes copyOfRange throw, and that error is wrapped like
            // any other failure.
            val encryptedData = combined.copyOfRange(16, combined.size)
            
            val cipher = Cipher.getInstance(AES_MODE)
            cipher.init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                IvParameterSpec(iv)
            )
            
            // A padding mismatch from a wrong key or altered bytes can throw here. The bytes are
            // then read as UTF-8, the same charset encrypt used.
            val decryptedBytes = cipher.doFinal(encryptedData)
            String(decryptedBytes)
        } catch (e: Exception) {
            throw RuntimeException("解密失败", e)
        }
    }
}
