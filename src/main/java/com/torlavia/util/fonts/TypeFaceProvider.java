package com.torlavia.util.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Creates each font of assets/fonts once and hands out the same Typeface afterwards.
 */
public class TypeFaceProvider {

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * name is the font file's name in assets/fonts without its ".ttf" extension.
     */
    public static synchronized Typeface getTypeFace(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
