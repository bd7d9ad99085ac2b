package org.welleren

/** A decoded WSQ (fingerprint) image; jnbis's bitmap under the name WsqDecoder uses. */
class Bitmap(pixels: ByteArray, width: Int, height: Int, ppi: Int, depth: Int, lossyFlag: Int) :
    org.jnbis.api.model.Bitmap(pixels, width, height, ppi, depth, lossyFlag)
