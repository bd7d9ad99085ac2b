package org.welleren.internal

import org.welleren.Bitmap

/** Hands WSQ decoding on to jnbis's decoder. */
class InternalWsqDecoder {
    fun decode(data: ByteArray): Bitmap =
        org.jnbis.internal.WsqDecoder().decode(data).let { Bitmap(it.pixels, it.width, it.height, it.ppi, it.depth, it.lossyFlag) }
}
