/*
 * Caches BitmapFonts by path and size across three parallel arrays, generating a font through
 * mFontGenerator only on the first request for that pair. Entry i of fonts, fontSizes and
 * fontPaths belong together, so they are appended together and cleared together. The arrays are
 * created lazily by check, so callers need not call init first.
 */
package net.selneren.trafficracer2d.mManagers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mUtilities.mFontGenerator;

public class mFontManager {
    private static Array<BitmapFont> fonts = null;
    private static Array<Integer> fontSizes = null;
    private static Array<String> fontPaths = null;

    public static void init(){
        fonts = new Array<BitmapFont>();
        fontSizes = new Array<Integer>();
        fontPaths = new Array<String>();
    }

    private static void check(){
        if(fonts == null) init();
    }

    private static boolean containFont(String fontPath, int fontSize){
        check();
        for (int i = 0; i < fontPaths.size; ++i){
            String p = fontPaths.get(i);
            // fontSizes.get(i) is an Integer compared with an int, so it unboxes and compares
            // values rather than references.
            if(p.equals(fontPath) && fontSizes.get(i) == fontSize) return true;
        }
        return false;
    }

    public static BitmapFont getFont(String fontPath, int fontSize){
        check();
        BitmapFont font = null;

        if(containFont(fontPath, fontSize)) font = getBitmapFont(fontPath, fontSize);
        else {
            // The returned parameter object has its size overwritten before each generation.
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = mFontGenerator.getParameter();
            parameter.size = fontSize;
            font = mFontGenerator.getFont(fontPath, parameter);

            fonts.add(font);
            fontSizes.add(fontSize);
            fontPaths.add(fontPath);
        }

        return font;
    }

    /**
     * Relies on check having run; returns null on no match, but getFont calls it only after
     * containFont found one.
     */
    private static BitmapFont getBitmapFont(String fontPath, int fontSize){
        for (int i = 0; i < fontPaths.size; ++i){
            String p = fontPaths.get(i);

            if(p.equals(fontPath) && fontSizes.get(i) == fontSize) return fonts.get(i);
        }
        return null;
    }

    /**
     * Frees every cached font and empties all three arrays, so later requests generate fresh
     * fonts.
     */
    public static void dispose(){
        check();
        for (BitmapFont font: fonts) font.dispose();
        fonts.clear();
        fontSizes.clear();
        fontPaths.clear();
    }
}
