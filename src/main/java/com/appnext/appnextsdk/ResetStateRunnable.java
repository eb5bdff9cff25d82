/*
 * Runnable that sets the owner's pendingState back to null.
 */
package com.appnext.appnextsdk;

class ResetStateRunnable
  implements Runnable
{
  final Appnext owner;
  
  ResetStateRunnable(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void run()
  {
    owner.pendingState = null;
  }
}
