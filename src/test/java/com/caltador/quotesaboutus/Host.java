package com.caltador.quotesaboutus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltador.quotesaboutus.services.APIService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Robolectric leaves undone: it records startService but runs no service.
 * run() idles the main looper and runs each started APIService intent, until nothing new starts.
 */
public final class Host {
    private Host() {
    }

    public static void run() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(APIService.class.getName())) {
                Robolectric.buildIntentService(APIService.class, intent).create().handleIntent().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
