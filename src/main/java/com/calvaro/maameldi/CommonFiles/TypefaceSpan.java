package com.calvaro.maameldi.CommonFiles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the text it spans in a font read from the assets folder.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String typefaceName) {
        mTypeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
    }
}
