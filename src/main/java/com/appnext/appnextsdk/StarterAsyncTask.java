/*
 * AsyncTask that holds the TaskStarterRunnable that launched it; its background step returns null.
 */
package com.appnext.appnextsdk;

import android.os.AsyncTask;

class StarterAsyncTask
  extends AsyncTask
{
  final TaskStarterRunnable starter;
  
  StarterAsyncTask(TaskStarterRunnable starter)
  {
    this.starter = starter;
  }
  
  protected Void runInBackground(Void... unused)
  {
    return null;
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    return runInBackground();
  }
}
