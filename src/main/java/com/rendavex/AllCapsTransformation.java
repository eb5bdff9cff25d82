/*
 * TransformationMethod that displays text in upper case, using the locale of the context's
 * configuration at construction time.
 */
package com.rendavex;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * A {@link TransformationMethod} implementation that translates the text into upper case.
 */
public class AllCapsTransformation implements TransformationMethod {
    /**
     * Read once in the constructor; a later locale change does not affect this instance.
     */
    private Locale locale;

    public AllCapsTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source gives null. toString drops any spans, and the case mapping can change
        // length; for example, German ß becomes SS.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
