/*
 * Chooses how ImageLoader fetches images: inline, as a task without a placeholder, or as a
 * placeholder-tracked task.
 */
package com.appnext.appnextsdk;

public enum DownloadMode
{
  NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT
}
