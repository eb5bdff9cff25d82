/*
 * Input stream wrapper whose skip keeps going until n bytes are skipped or the stream ends,
 * reading one byte whenever the wrapped skip returns 0.
 */
package com.appnext.appnextsdk;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SafeInputStream extends FilterInputStream {

  public SafeInputStream(InputStream in) {
      super(in);
  }

  public long skip(long n) throws IOException {
      long totalSkipped = 0L;
      while (totalSkipped < n) {
          long skipped = in.skip(n-totalSkipped);
          if (skipped == 0L) {
              // For example, skip(5) where in.skip returns 0 and then 4: one byte is read, then 4
              // are skipped, for a total of 5.
              if (read() < 0) break;
              else skipped = 1;
          }
          totalSkipped += skipped;
      }
      return totalSkipped;
  }
}
