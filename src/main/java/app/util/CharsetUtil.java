/*
 * Hands out the standard UTF-8 charset through one static accessor.
 */
package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CharsetUtil {
   public static final Charset getUtf8Charset() {
      return StandardCharsets.UTF_8;
   }
}
