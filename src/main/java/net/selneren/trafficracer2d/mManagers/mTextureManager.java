/*
 * Caches Textures by file path so each image is loaded once and shared; the map is created on
 * first use. dispose frees every cached texture, so textures handed out earlier must not be used
 * afterwards.
 */
package net.selneren.trafficracer2d.mManagers;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

public class mTextureManager {
    private static HashMap<String, Texture> textures = null;

    public static void init(){
        textures = new HashMap<String, Texture>();
    }

    private static void check(){
        if(textures == null) init();
    }

    public static Texture getTexture(String path){
        check();

        Texture texture = null;
        if(hasTexture(path)) {
            texture = textures.get(path);
        } else {
            Texture t = new Texture(path);
            textures.put(path, t);
            // The recursive call now finds the stored texture and returns it.
            texture = getTexture(path);
        }

        return texture;
    }

    public static boolean hasTexture(String path){
        check();
        return textures.containsKey(path);
    }

    public static void dispose(){
        check();

        for(Texture texture : textures.values()) texture.dispose();
        textures.clear();
    }
}
