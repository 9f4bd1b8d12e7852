/*
 * Round-trips text, including non-ASCII characters, through EncryptionUtil with a keystore
 * provider installed before each test. Two encryptions of the same text must differ, yet both must
 * decrypt to it. A ciphertext with its last four characters cut must fail with the util's own
 * message.
 */
package com.mellaro.aibot.util

import com.mellaro.stubs.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21: EncryptionUtil encrypts with a Keystore AES key and decrypts back, refusing tampered text. */
@RunWith(RobolectricTestRunner::class)
class EncryptionUtilTest {

    @Before
    fun installKeystore() = AndroidKeyStoreProvider.install()

    @Test
    fun roundTripWithRandomIv() {
        val text = "token-123 数字人密码"
        val first = EncryptionUtil.encrypt(text)
        val second = EncryptionUtil.encrypt(text)
        // Equal inputs giving unequal outputs shows each call adds fresh randomness rather than
        // encrypting deterministically.
        assertNotEquals(first, second)
        assertEquals(text, EncryptionUtil.decrypt(first))
        assertEquals(text, EncryptionUtil.decrypt(second))
    }

    @Test
    fun tamperedTextFails() {
        val cut = EncryptionUtil.encrypt("今天天气很好").dropLast(4)
        val e = assertThrows(RuntimeException::class.java) { EncryptionUtil.decrypt(cut) }
        // The exact message is checked, so the failure must be the util's own RuntimeException and
        // not a raw cipher error.
        assertEquals("解密失败", e.message)
    }
}
