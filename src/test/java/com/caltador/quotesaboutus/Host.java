package com.caltador.quotesaboutus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.caltador.quotesaboutus.services.APIService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.security.Permission;

/**
 * The host's part that Robolectric leaves undone: it records startService but runs no service.
 * run() idles the main looper and runs each started APIService intent, until nothing new starts.
 */
public final class Host {
    private Host() {
    }

    /**
     * What a new process starts with: the statics that an earlier test's activity left set are
     * dropped (the progress dialog, the broadcast manager still holding its receivers), and
     * AsyncTasks run at once so their results are there when the test looks.
     */
    public static void newProcess() throws Exception {
        for (Field f : new Field[] {MainActivity.class.getDeclaredField("progressDialog"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs a step that ends the process: System.exit is trapped; returns "exit <status>", or null without an exit. */
    @SuppressWarnings("removal")
    public static String exit(Runnable step) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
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
