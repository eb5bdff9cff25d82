package com.appnext.appnextsdk;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SafeInputStream extends FilterInputStream {

  public SafeInputStream(InputStream in) {
      super(in);
  }

  public long skip(long n) throws IOException {
      long m = 0L;
      while (m < n) {
          long _m = in.skip(n-m);
          if (_m == 0L) {
              if (read() < 0) break;
              else _m = 1;
          }
          m += _m;
      }
      return m;
  }
}
