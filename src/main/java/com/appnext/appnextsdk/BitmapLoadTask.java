/*
 * Background task that downloads one image through the loader, optionally rounds its corners,
 * caches it and sets it on the target view. The view is held weakly. When the task finishes, it
 * applies the bitmap only if the view's placeholder still points at this task, or, in modes other
 * than CORRECT, whenever the view still exists.
 */
package com.appnext.appnextsdk;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>
{

  final ImageLoader loader;

  String url;

  private final WeakReference<ImageView> imageViewRef;

  public BitmapLoadTask(ImageLoader loader, ImageView imageView)
  {
    super();
    this.loader = loader;
    imageViewRef = new WeakReference<ImageView>(imageView);
  }

  @Override protected Bitmap doInBackground(String... urls)
  {
    // Only the first URL is used; it is kept in a field so a later request for the same view can
    // compare URLs before cancelling this task.
    this.url = urls[0];
    return loader.download(url);
  }

  @Override protected void onPostExecute(Bitmap bitmap)
  {
    if (isCancelled())
    {
      // A cancelled result becomes null; rounding then returns null, putCache skips nulls, and the
      // view may still be cleared below.
      bitmap = null;
    }

    if ( loader.roundedCorners )
    {
      bitmap = ImageLoader.addShadowedRoundCorners(bitmap, 15);
    }
    loader.putCache(url, bitmap);
    if (imageViewRef != null )
    {
      ImageView imageView = imageViewRef.get();
      BitmapLoadTask loadTask = ImageLoader.getLoadTask(imageView);
      // Change bitmap only if this process is still associated with it.
      if ((this == loadTask)
              || ( (this.loader.mode != DownloadMode.CORRECT ) && imageView != null)
              )
        imageView.setImageBitmap(bitmap);
    }
  }

}
