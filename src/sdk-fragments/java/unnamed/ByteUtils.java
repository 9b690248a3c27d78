/*
 * Static helpers that compare byte ranges and check offset and count arguments against a size.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteUtils {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Returns true if the array ranges are equal.
   */
  public static boolean rangeEquals(
      byte[] as, int asOffset, byte[] bs, int bsOffset, int byteCount) {
    // There are no bounds checks, so an index past either array throws. A byteCount of zero or
    // less returns true.
    for (int i = 0; i < byteCount; i++) {
      if (as[i + asOffset] != bs[i + bsOffset]) {
        return false;
      }
    }
    return true;
  }

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing offset and byteCount gives a negative result if either one is negative. Example: size
    // 10, offset 4, byteCount 7 fails, since 10 - 4 = 6 < 7.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }
}
