/*
 * Bridges the asynchronous author-image load back to APIService: once the image loader finishes,
 * the bitmap is handed to showNotification as the large icon.
 */
package com.caltador.quotesaboutus.services;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AuthorImageListener extends SimpleImageLoadingListener {
    final APIService service;

    AuthorImageListener(APIService service) {
        super();
        this.service = service;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        service.showNotification(loadedImage);
    }
}
