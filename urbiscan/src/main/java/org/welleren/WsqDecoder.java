/*
 * Decodes image data into a Bitmap by handing a byte array, or every byte read from a stream, to a
 * new InternalWsqDecoder.
 */
package org.welleren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.welleren.internal.InternalWsqDecoder;

public class WsqDecoder
{
  public Bitmap decode(byte[] data) {
		InternalWsqDecoder decoder = new InternalWsqDecoder();
		return decoder.decode(data);
	}
	
  /**
   * Copies the stream in 16384-byte reads until read returns -1, so the whole stream sits in
   * memory before decoding; the stream is not closed here.
   */
  public Bitmap decode(InputStream quantFile) throws IOException
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    int length;
    byte[] buffer = new byte[16384];
    while ((length = quantFile.read(buffer, 0, buffer.length)) != -1) {
      output.write(buffer, 0, length);
    }
    output.flush();
    return decode(output.toByteArray());
  }
}
