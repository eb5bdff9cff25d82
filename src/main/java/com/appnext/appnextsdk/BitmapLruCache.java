/*
 * First-level image cache: a LinkedHashMap that, once it holds more than 10 entries, moves its
 * eldest entry into the loader's shared soft-reference cache instead of dropping it.
 */
package com.appnext.appnextsdk;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruCache extends LinkedHashMap<String, Bitmap>
{

  final ImageLoader loader;

  BitmapLruCache(ImageLoader loader, int capacity, float loadFactor, boolean accessOrder)
  {
    super(capacity, loadFactor, accessOrder);
    this.loader = loader;
  }

  @Override protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
  {
    // When access order is enabled the eldest entry is the least recently used one; for example,
    // putting an 11th bitmap moves one entry into the soft cache and keeps 10.
    if(size() > 10 )
    {
      ImageLoader.softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
      return true;
    }
    else
    {
      return false;
    }
  }
  
}
