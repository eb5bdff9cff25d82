package com.appnext.appnextsdk;

class ResetStateRunnable
  implements Runnable
{
  final Appnext owner;
  
  ResetStateRunnable(Appnext paramAppnext)
  {
    owner = paramAppnext;
  }
  
  @Override
  public void run()
  {
    owner.pendingState = null;
  }
}
