package com.appnext.appnextsdk;

import android.os.AsyncTask;

class StarterAsyncTask
  extends AsyncTask
{
  final TaskStarterRunnable starter;
  
  StarterAsyncTask(TaskStarterRunnable paramTaskStarterRunnable)
  {
    starter = paramTaskStarterRunnable;
  }
  
  protected Void runInBackground(Void... paramVarArgs)
  {
    return null;
  }
  
  @Override
  protected Object doInBackground(Object... paramArrayOfObject)
  {
    return runInBackground();
  }
}
