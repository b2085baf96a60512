/*
 * Hashes a Long's decimal text with SHA-1 and returns the digest as lowercase hexadecimal. The
 * public overload turns the number into a string, and the private one hashes its UTF-8 bytes,
 * turning any thrown error into an empty result instead of throwing.
 */
package com.solrivia.credentials

import java.security.MessageDigest

object Cryptography {
    private fun signSha1(value: String): String {
        return try {
            val md = MessageDigest.getInstance("SHA-1")
            md.digest(value.toByteArray(charset("UTF-8"))).toHexString()
        } catch (e: Throwable) {
            ""
        }
    }

    fun signSha1(value: Long): String {
        return signSha1(value.toString())
    }

    private fun ByteArray.toHexString(): String {
        val stringBuilder = StringBuilder()
        forEach {
            // high nibble first, then low nibble
            var nibble = it.toInt().shr(4).and(0xf)
            for (i in 0..1) {
                // The and(0xf) masks keep each nibble in 0..15 even for negative bytes; for
                // example, byte 0xAB gives 10 and then 11, appended as 'a' and 'b'.
                val charCode = if (0 <= nibble && nibble <= 9) {
                    nibble + '0'.toInt()
                } else {
                    nibble - 0xa + 'a'.toInt()
                }
                stringBuilder.append(charCode.toChar())
                nibble = it.toInt().and(0xf)
            }
        }
        return stringBuilder.toString()
    }
}
