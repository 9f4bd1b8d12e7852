// Stand-in for Android's "AndroidKeyStore" JCA provider, which Robolectric lacks: an in-memory
// KeyStore of secret keys and an AES KeyGenerator that takes a KeyGenParameterSpec and keeps the
// key under the spec's alias, as EncryptionUtil uses them. Tests call install() first.
package com.mellaro.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

@Suppress("DEPRECATION")
class AndroidKeyStoreProvider : Provider(NAME, 1.0, "In-memory AndroidKeyStore stand-in") {

    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    /** Holds secret keys only; like the device's, it loads from nothing (load(null)). */
    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {
            if (stream != null) throw IllegalArgumentException("$NAME loads only with null")
        }

        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.key
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.created
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize(): Int = keys.size

        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = Entry(key as? SecretKey ?: throw KeyStoreException("only secret keys are kept"))
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) {
            throw KeyStoreException("only secret keys are kept")
        }

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            throw KeyStoreException("no certificates are kept")
        }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null

        override fun engineStore(stream: OutputStream, password: CharArray?) {
            throw UnsupportedOperationException("$NAME is not stored to a stream")
        }
    }

    /** Like the device's, it needs a KeyGenParameterSpec: the key goes under the spec's alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            this.random = random
        }

        override fun engineInit(random: SecureRandom?) {
            throw UnsupportedOperationException("KeyGenParameterSpec required")
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            throw UnsupportedOperationException("KeyGenParameterSpec required")
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "not initialised" }
            val bits = if (spec.keySize > 0) spec.keySize else 128
            val bytes = ByteArray(bits / 8).also { (random ?: SecureRandom()).nextBytes(it) }
            // The key handed back carries its raw bytes, whereas a key from the device's
            // AndroidKeyStore returns null from getEncoded.
            val key = SecretKeySpec(bytes, "AES")
            // Keys live only in one static in-memory map that every Store shares, and they last
            // only for the process, unlike the device keystore, which keeps them. The spec's
            // purposes, block modes and paddings are not recorded either, so unlike Android
            // nothing limits how a cipher may use the key.
            keys[spec.keystoreAlias] = Entry(key)
            return key
        }
    }

    private class Entry(val key: SecretKey, val created: Date = Date())

    companion object {
        const val NAME = "AndroidKeyStore"
        private val keys = ConcurrentHashMap<String, Entry>()

        /**
         * Adds the provider once. One left by another class loader (another Robolectric sandbox)
         * is replaced, as it can't read this loader's KeyGenParameterSpec.
         */
        @JvmStatic
        @Synchronized
        fun install() {
            val current = Security.getProvider(NAME)
            if (current is AndroidKeyStoreProvider) return
            if (current != null) Security.removeProvider(NAME)
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}
