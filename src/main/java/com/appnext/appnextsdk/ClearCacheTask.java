/*
 * Runnable that empties both of the loader's image caches when it runs.
 */
package com.appnext.appnextsdk;

final class ClearCacheTask implements Runnable
{
  final ImageLoader loader;

  ClearCacheTask(ImageLoader loader)
  {
    this.loader = loader;
  }

  @Override public void run()
  {
    loader.clearCache();
  }

}
