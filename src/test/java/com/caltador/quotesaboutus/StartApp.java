/*
 * Starts the home activity, lets Host.run() finish the queued work, prints the quote and author
 * that the home screen shows, then draws the window into a 480 by 800 bitmap and writes it out as
 * PNG.
 */
package com.caltador.quotesaboutus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity in Robolectric against the stand-in server. Prints what the home screen
 * shows and saves a screenshot to target/home.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(QuotesRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so the views exist before
        // Host.run() fills them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run();
        View root = activity.getWindow().getDecorView();
        System.out.println("Home: " + ((TextView) root.findViewById(R.id.tv_quote)).getText()
                + " -- " + ((TextView) root.findViewById(R.id.tv_author)).getText());
        // The window was never laid out on a real display, so it is measured and laid out at
        // exactly 480 by 800 here; this makes the drawing fill the bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there. PNG is lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
