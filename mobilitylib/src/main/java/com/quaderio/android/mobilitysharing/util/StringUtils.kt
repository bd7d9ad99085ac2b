/*
 * Base64url-decodes one dot-separated section of a JWT into a UTF-8 string, with no signature
 * check.
 */
package com.quaderio.android.mobilitysharing.util

import android.util.Base64
import java.nio.charset.Charset

class StringUtils {
    companion object {
        /**
         * Base64-decodes the given section of a JWT token.
         */
        fun decodeJwtToken(jwtToken: String?, jwtTokenSection: Int): String {

            // Token example: HEADER.PAYLOAD.VERIFY SIGNATURE

            var decodedToken = ""

            // A null token skips decoding and returns the empty string.
            jwtToken?.let { token ->
                val split = token.split(".")
                try {
                    // An out-of-range section also yields "": for "a.b.c", section 3 is not less
                    // than size 3.
                    if (jwtTokenSection < split.size) decodedToken =
                        String(Base64.decode(split[jwtTokenSection], Base64.URL_SAFE), Charset.forName("UTF-8"))
                } catch (e: Exception) {
                    // Invalid Base64 or a negative section index is rethrown wrapped here.
                    throw RuntimeException("Couldnt decode jwt", e)
                }
            }

            return decodedToken
        }
    }
}
