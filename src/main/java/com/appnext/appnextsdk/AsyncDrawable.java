/*
 * Black placeholder drawable that an image view shows while its bitmap loads; it keeps a weak
 * reference to the loading task so the view can find and cancel it.
 */
package com.appnext.appnextsdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends ColorDrawable
{

  private final WeakReference<BitmapLoadTask> taskRef;

  public AsyncDrawable(BitmapLoadTask task)
  {
    super(Color.BLACK);
    taskRef = new WeakReference<BitmapLoadTask>(task);
  }

  public BitmapLoadTask getTask()
  {
    // Returns null once the task has been garbage collected.
    return taskRef.get();
  }

  
}
