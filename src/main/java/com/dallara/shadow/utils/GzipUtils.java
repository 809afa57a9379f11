/*
 * Converts strings to and from Base64 text of gzip-compressed bytes. zip and unzip are inverses
 * when both run with the same default charset.
 */
package com.dallara.shadow.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
   public GzipUtils() {
   }

   /**
    * Compresses the string's default-charset bytes and encodes them with Base64 flag 0, which
    * inserts line breaks. Closing the gzip stream in finally writes the trailer before the buffer
    * is read; reading before the close would give a truncated stream. A null str is caught and
    * printed, not thrown.
    */
   public static String zip(String str) {
      String encode = "";
      ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
      GZIPOutputStream gzipStream = null;

      try {
         gzipStream = new GZIPOutputStream(byteOutputStream);
         gzipStream.write(str.getBytes());
      } catch (Exception e) {
         System.out.println("GzipImpl->zip压缩异常");
         e.printStackTrace();
      } finally {
         if (gzipStream != null) {
            try {
               gzipStream.close();
            } catch (Exception e) {
               System.out.println("GzipImpl->zip压缩异常");
               e.printStackTrace();
            }
         }

      }

      encode = Base64.encodeToString(byteOutputStream.toByteArray(), 0);
      return encode;
   }

   /**
    * Any decoding or decompression error is swallowed, and the bytes read so far are returned. Bad
    * or null input therefore gives an empty or partial string rather than an exception.
    */
   public static String unzip(String str) {
      String unzipString = "";
      byte[] buf = new byte[1024];
      int num = -1;
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      ByteArrayInputStream byteInputStream = null;
      GZIPInputStream gzipStream = null;

      try {
         byteInputStream = new ByteArrayInputStream(Base64.decode(str, 0));
         gzipStream = new GZIPInputStream(byteInputStream);

         // Copies the data in chunks of up to 1024 bytes until read returns -1 at the end of the
         // stream.
         while((num = gzipStream.read(buf)) > 0) {
            outputStream.write(buf, 0, num);
         }
      } catch (Exception e) {
      } finally {
         if (gzipStream != null) {
            try {
               gzipStream.close();
            } catch (IOException e) {
               System.out.println("GzipImpl->unzip解压异常");
               e.printStackTrace();
            }
         }

      }

      unzipString = new String(outputStream.toByteArray());
      return unzipString;
   }
}
