package app.security.crypto

import talvetra.com.mklibrary.core.NDKWrapper

/** The shared secret key: the native library's key material (NDKWrapper.mkpkk), as bytes. */
object SecretKeySource {
    @JvmStatic
    fun getKey(): ByteArray = NDKWrapper.mkpkk().toByteArray()
}
