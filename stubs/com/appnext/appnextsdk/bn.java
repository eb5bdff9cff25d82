// Stand-in for the Appnext SDK's com.appnext.appnextsdk.bn (not the vendor's code):
// the "no ads" callback.
package com.appnext.appnextsdk;

public interface bn {
    void a();
}
