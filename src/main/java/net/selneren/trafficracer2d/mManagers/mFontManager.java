package net.selneren.trafficracer2d.mManagers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedHashMap;

import net.selneren.trafficracer2d.mUtilities.mFontGenerator;

public class mFontManager {
    private static LinkedHashMap<Integer, BitmapFont> fonts = null;
    private static Array<String> fontPaths = null;

    public static void init(){
        fonts = new LinkedHashMap<Integer, BitmapFont>();
        fontPaths = new Array<String>();
    }

    private static void check(){
        if(fonts == null) init();
    }

    private static boolean containFont(String fontPath, int fontSize){
        check();
        for (int i = 0; i < fontPaths.size; ++i){
            String p = fontPaths.get(i);
            if(p.equals(fontPath) && Integer.valueOf(String.valueOf(fonts.keySet().toArray()[i])) == fontSize) return true;
        }
        return false;
    }

    public static BitmapFont getFont(String fontPath, int fontSize){
        check();
        BitmapFont font = null;

        if(containFont(fontPath, fontSize)) font = getBitmapFont(fontPath, fontSize);
        else {
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = mFontGenerator.getParameter();
            parameter.size = fontSize;
            font = mFontGenerator.getFont(fontPath, parameter);

            fonts.put(fontSize, font);
            fontPaths.add(fontPath);
        }

        return font;
    }

    private static BitmapFont getBitmapFont(String fontPath, int fontSize){
        for (int i = 0; i < fontPaths.size; ++i){
            String p = fontPaths.get(i);

            if(p.equals(fontPath) && Integer.valueOf(String.valueOf(fonts.keySet().toArray()[i])) == fontSize) return (BitmapFont) fonts.values().toArray()[i];
        }
        return null;
    }

    public static void dispose(){
        check();
        for (BitmapFont font: fonts.values()) font.dispose();
        fonts.clear();
        fontPaths.clear();
    }
}
