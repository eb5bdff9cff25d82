/*
 * Runnable that starts a new StarterAsyncTask each time it runs.
 */
package com.appnext.appnextsdk;

class TaskStarterRunnable
  implements Runnable
{
  final Appnext owner;
  
  TaskStarterRunnable(Appnext appnext)
  {
    owner = appnext;
  }
  
  @Override
  public void run()
  {
    new StarterAsyncTask(this).execute(new Void[0]);
  }
}
