package com.appnext.appnextsdk;

final class ClearCacheTask implements Runnable
{
  final ImageLoader loader;

  ClearCacheTask(ImageLoader controller)
  {
    this.loader = controller;
  }

  @Override public void run()
  {
    loader.clearCache();
  }

}
