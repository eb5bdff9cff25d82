// Stand-in for the Appnext SDK's com.appnext.appnextsdk.bo (not the vendor's code):
// the "ad loaded" callback.
package com.appnext.appnextsdk;

public interface bo {
    void a();
}
