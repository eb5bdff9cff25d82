/*
 * Runnable that closes the owner's ad if its layout still exists, then clears the current ad's
 * clicking flag.
 */
package com.appnext.appnextsdk;

class DelayedUpdateRunnable
  implements Runnable
{
  final Appnext owner;
  
  DelayedUpdateRunnable(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void run()
  {
    if (owner.adLayout != null) {
      owner.closeAd();
    }
    owner.currentAd.clicking = false;
  }
}
