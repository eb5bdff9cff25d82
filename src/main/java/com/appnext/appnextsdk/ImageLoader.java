package com.appnext.appnextsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This is a helper class which implements the management of two in-memory caches
 * and the downloading of image files.
 *
 */
public class ImageLoader
{

  DownloadMode mode = DownloadMode.CORRECT;

  /**
   * A {@link HashMap} that holds strong references to the most recently used images. If the 
   * cache grows larger than 10 entries, the least recently used images are moved
   * into the soft reference cache, where they may be reclaimed by the garbage collector.
   */
  private final HashMap<String, Bitmap> lruCache = new BitmapLruCache(this, 5, 0.75f, true);;

  /** The second level cache for recently used images, stored as soft references. */
  final static ConcurrentHashMap<String, SoftReference<Bitmap>> softCache
      = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);

  /** Used to post a cache clearing method call into the UI thread. */
  private final Handler handler = new Handler();

  /** An task that clears the LRU cache. */
  private final Runnable clearCacheRunnable = new ClearCacheTask(this);

  boolean roundedCorners;

  /**
   * Loads an image into an {@link ImageView}. If the image was
   * previously cached it will be loaded from the cache, otherwise it will be
   * downloaded and stored in the cache.
   * 
   * @param url The URL of the image.
   * @param imageView The {@link ImageView} into which the image should be loaded.
   */
  public void display(String url, ImageView imageView)
  {
    // Calling this method postpones the scheduled cache clearing by 10 seconds.
    scheduleCacheClear();

    // Get the cached bitmap reference if the image is already available. 
    // If not, the method returns null.
    Bitmap bitmap = url == null ? null : getCachedBitmap(url);
    if (bitmap == null)
    {
      // The image has not (yet) been cached, therefore trigger a load,
      // which will place the loaded image into the cache.
    	startLoad(url, imageView);
    }
    else
    {
      // We found the loaded image in one of the caches. Therefore a pending 
      // load task for another URL is canceled and the image passed into the ImageView.
      shouldLoad(url, imageView);
      imageView.setImageBitmap(bitmap);
    }
  }

  /**
   * Downloads the image at the given location.
   * 
   * @param location The URI of the image to be retrieved.
   * @return The loaded image bitmap or <code>null</code> if the bitmap could
   *         not be loaded over the network.
   */
  Bitmap download(String location)
  {
    // Without an async task a plain DefaultHttpClient is used.
	final HttpClient client; 
			if (mode == DownloadMode.NO_ASYNC_TASK) {
				client = new DefaultHttpClient();
			} else {
				client = AndroidHttpClient.newInstance("Android");
			}
    HttpGet get = null;
    try
    {
      get = new HttpGet(location.trim());
      HttpResponse response = client.execute(get);
      final int status = response.getStatusLine().getStatusCode();
      if (status != HttpStatus.SC_OK)
      {
        Log.w("ImageDownloader", "Error " + status + " while retrieving bitmap from " + location);
        return null;
      }
      final HttpEntity entity = response.getEntity();

      Bitmap bitmap = null;
      if (entity != null)
      {
        InputStream inputStream = null;
        try 
        {
          inputStream = entity.getContent();
          bitmap = BitmapFactory.decodeStream(new SafeInputStream(inputStream));
        } 
        finally 
        {
          if (inputStream != null) 
          {
            inputStream.close();
          }
          entity.consumeContent();
          
        }
      }
      
      return bitmap;
    }
    catch (IOException e)
    {
      if (get != null)
      {
        get.abort();
      }
      Log.w("ImageDownloader", "I/O error while retrieving bitmap from " + location, e);
    }
    catch (IllegalStateException e)
    {
      if (get != null)
      {
        get.abort();
      }
      Log.w("ImageDownloader", "Incorrect URL: " + location);
    }
    catch (Exception e)
    {
      if (get != null)
      {
        get.abort();
      }
      Log.w("ImageDownloader", "Error while retrieving bitmap from " + location, e);
    }
    finally
    {
      if ((client instanceof AndroidHttpClient))
      {
        ((AndroidHttpClient) client).close();
      }
      else
      {
        client.getConnectionManager().shutdown();
      }
    }
    return null;
  }

  
  
  /**
   * Draws a bitmap into a rounded, shadowed border and then adds a drop
   * shadow below it.
   * 
   * @param bmp The bitmap to which the drop shadow should be applied.
   * @param radius The corner radius.
   * @return The bitmap with the drop shadow applied, or null if bmp is null.
   */
  public static Bitmap addShadowedRoundCorners(Bitmap bmp, int radius)
  {
    if( bmp == null )
    {
      return null;
    }
    final int width = bmp.getWidth();
    final int height = bmp.getHeight();
    final int borderWidth = 1;

    // Create a new bitmap which has the original size of the input plus the 
    // size of the border.
    final int outWidth = width + borderWidth;
    final int outHeight = height + borderWidth + 2; // extra for drop shadow
    Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

    // Set up the environment to draw the rounded border.
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
    RectF inRectangle = new RectF(rect);
    paint.setAntiAlias(true);

    // Clear the background
    canvas.drawARGB(0, 0, 0, 0);

    // Draw the rounded square dest rectangle as a basis for the scaffold of 
    // the border.
    paint.setColor(0xFF424242);
    // Set shadow to the border.
    paint.setShadowLayer(2.5f, 0.0f, 2.0f, 0xFF000000);
    canvas.drawRoundRect(inRectangle, radius, radius, paint);

    // Mask the image into the rounded rectangle.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bmp, rect, rect, paint);

    // Finally draw an drop-shadow
    return addBottomShadow(output, radius);
  }
  
  
  /**
   * Draws a bitmap into a rounded, shadowed rectangle on a canvas that is
   * 4 pixels higher than the input.
   * 
   * @param bmp The bitmap to which the drop shadow should be applied.
   * @param radius The corner radius.
   * @return The bitmap with the drop shadow applied, or null if bmp is null.
   */
  private static Bitmap addBottomShadow(Bitmap bmp, int radius)
  {
    if( bmp == null )
    {
      return null;
    }
    final int width = bmp.getWidth();
    final int height = bmp.getHeight();

    final int outWidth = width;
    final int outHeight = height + 4;
    Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

    // Set up the environment to draw the rounded border.
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
    RectF inRectangle = new RectF(rect);
    paint.setAntiAlias(true);

    // Clear the background
    canvas.drawARGB(0, 0, 0, 0);

    // Draw the rounded square dest rectangle as a basis for the scaffold of 
    // the border.
    paint.setColor(0xFF424242);
    // Set shadow to the border.
    paint.setShadowLayer(2.5f, 0.0f, 2.0f, 0XFF000000);
    canvas.drawRoundRect(inRectangle, radius,radius, paint);

    // Mask the image into the rounded rectangle.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bmp, rect, rect, paint);

    return output;
  }

  /**
   * Returns the cached image from the first- or second-level cache (if available) or null.
   * 
   * @param url The URL of the image.
   * @return                    A {@link Bitmap} or null.
   */
  private Bitmap getCachedBitmap(String url)
  {
    // First try the hard reference cache
    synchronized (lruCache)
    {
      final Bitmap bitmap = lruCache.get(url);
      if (bitmap != null)
      {
        // Bitmap found in hard cache
        // Move element to first position, so that it is removed last
        lruCache.remove(url);
        lruCache.put(url, bitmap);      
        return bitmap;
      }
    }

    // Then try the soft reference cache
    SoftReference<Bitmap> bitmapReference = softCache.get(url);
    if (bitmapReference != null)
    {
      final Bitmap bitmap = bitmapReference.get();
      if (bitmap != null)
      {
        // Bitmap found in soft cache
        return bitmap;
      }
      else
      {
        // Soft reference has been Garbage Collected
        softCache.remove(url);
      }
    }
    return null;
  }

  /**
   * Adds this bitmap to the cache.
   * @param bitmap The newly downloaded bitmap.
   */
  void putCache(String url, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      synchronized (lruCache)
      {
        lruCache.put(url, bitmap);
      }
    }
  }

  /**
   * Schedules a cache clearance.
   * Any pending clearance is removed and a new one is posted to run in 10 seconds.
   */
  private void scheduleCacheClear()
  {
    handler.removeCallbacks(clearCacheRunnable);
    handler.postDelayed(clearCacheRunnable, 10000);
  }

  /**
   * Clears the image cache used internally to improve performance. Note that for
   * memory efficiency reasons, the cache will automatically be cleared after a
   * certain inactivity delay.
   */
  public void clearCache()
  {
    lruCache.clear();
    softCache.clear();
  }

  /**
   * Download an image from the Internet into the cache.
   * @param url The URL of the image.
   * @param imageView If specified, the image will be loaded into this view.
   */
  private void startLoad(String url, ImageView imageView)
  {
    // In case there was already a task running, which is downloading an image 
    // for the same image view unsubscribe this listener and cancel the task
    // which has become redundant.
    if (url == null) {
    	imageView.setImageDrawable(null);
    } else if (shouldLoad(url, imageView)) {


      switch (mode) {
		case NO_ASYNC_TASK: {
			Bitmap bitmap = download(url);
			putCache(url, bitmap);
			imageView.setImageBitmap(bitmap);
			break;
		}
		case NO_DOWNLOADED_DRAWABLE: {
			imageView.setMinimumHeight(156);
			BitmapLoadTask task = new BitmapLoadTask(this, imageView);
			task.execute(url);
			break;
		}
		case CORRECT: {
			BitmapLoadTask task = new BitmapLoadTask(this, imageView);
			imageView.setImageDrawable(new AsyncDrawable(task));
			imageView.setMinimumHeight(156);
			// The next command starts the task on the downloader thread
			task.execute(url);
			break;
		}
      }
    }
  }

  /**
   * Decide whether an existing running task should be canceled.
   * @param url The unique URL of the image to be downloaded.
   * @param imageView The image view which is interested in this URL.
   * @return true if the current job in the image view does not yet have the same URL (i.e. 
   *     is not interested in this image anymore), otherwise false.
   */
  private static boolean shouldLoad(String url, ImageView imageView)
  {
    boolean result = true;
    final BitmapLoadTask oldTask = getLoadTask(imageView);
    if (oldTask != null)
    {
      final String bitmapUrl = oldTask.url;
      if ((bitmapUrl == null) || (!(bitmapUrl.equals(url))))
      {
        // Cancel the existing task (if running) to start a new job
        oldTask.cancel(true);
      }
      else
      {
        // The same download job is already in place, therefore do not proceed.
        result = false;
      }
    }
    return result;
  }

  /**
   * Returns the load task (if any) associated with an image view.
   * @param imageView The image view.
   * @return The loader task or null.
   */
  static BitmapLoadTask getLoadTask(ImageView imageView)
  {
    if (imageView != null)
    {
      Drawable drawable = imageView.getDrawable();
      if (drawable instanceof AsyncDrawable)
      {
        AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
        return asyncDrawable.getTask();
      }
    }
    return null;
  }

}
