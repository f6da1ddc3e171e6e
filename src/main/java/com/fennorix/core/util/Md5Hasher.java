/*
 * Computes MD5 digests of files, strings and byte arrays and returns them as uppercase hex. A
 * single MessageDigest is created in the static initializer and shared. Every path that updates it
 * goes through a class-synchronized method, so concurrent calls cannot interleave updates, and
 * each digest() call resets it for the next caller.
 */
package com.fennorix.core.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
   private static MessageDigest digest = null;
   private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

   static {
      try {
         digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         System.out.println(e);
      }
   }

   public static synchronized String hashStream(FileInputStream fis) throws IOException {
      // Maps the file read-only from position 0 for fis.available() bytes, so the hashed length is
      // whatever available() reports at the moment of the call.
      MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, fis.available());
      digest.update(byteBuffer);
      return Md5Hasher.bytesToHex(digest.digest());
   }

   public static String hashString(String value) {
      // Encodes the text with the platform default charset before hashing.
      return hashBytes(value.getBytes());
   }

   public static synchronized String hashBytes(byte[] bytes) {
      digest.update(bytes);
      return bytesToHex(digest.digest());
   }

   private static String bytesToHex(byte bytes[]) {
      int j = bytes.length;
      StringBuffer buf = new StringBuffer(j * 2);
      // Each byte becomes two characters, high nibble first; for example, 0x3C gives '3' then 'C',
      // so the result is always twice the digest length.
      for (int i = 0, count = i + j; i < count; i++) {
         int b = bytes[i];
         // The byte is sign-extended into an int, so the masks keep only the wanted nibble: -1
         // gives (0xf0)>>4 = 15 and 0xf = 15, producing "FF".
         char hexDigit1 = HEX_DIGITS[(b & 0xf0) >> 4];
         char hexDigit2 = HEX_DIGITS[b & 0xf];
         buf.append(hexDigit1);
         buf.append(hexDigit2);
      }
      return buf.toString();
   }


}
