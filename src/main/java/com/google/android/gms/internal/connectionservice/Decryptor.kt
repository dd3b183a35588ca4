/*
 * Defines a decryption contract in which a mode is set as an Int and a nullable CryptoRequest is
 * processed with no return value.
 */
package com.google.android.gms.internal.connectionservice

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

interface Decryptor {
  fun setMode(mode: Int)

  /**
   * Throws exposes these checked exceptions to Java callers.
   */
  @Throws(
    DecryptionException::class,
    IllegalBlockSizeException::class,
    BadPaddingException::class,
    InvalidKeyException::class,
    InvalidAlgorithmParameterException::class
  )
  fun process(Operation: CryptoRequest?)
}
