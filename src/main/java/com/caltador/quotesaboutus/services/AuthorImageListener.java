package com.caltador.quotesaboutus.services;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.f.c;

/**
 * Image-load callback that posts the quote notification with the loaded author image as the large
 * icon.
 */
class AuthorImageListener extends c {
    final APIService service;

    AuthorImageListener(APIService service) {
        super();
        this.service = service;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        service.showNotification(loadedImage);
    }
}
