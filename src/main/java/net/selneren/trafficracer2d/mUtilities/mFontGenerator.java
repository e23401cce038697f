/*
 * Caches one FreeType generator per internal font path and builds a new BitmapFont from it on each
 * request; dispose frees every cached generator.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.HashMap;

public class mFontGenerator {

	private static HashMap<String, FreeTypeFontGenerator> fontGenerator = new HashMap<String, FreeTypeFontGenerator>();
	
	public static BitmapFont getFont(String fontPath, FreeTypeFontParameter parameter)
	{
		FreeTypeFontGenerator ftfg = null;
		
		if(fontGenerator.containsKey(fontPath))
			ftfg = fontGenerator.get(fontPath);
		else
		{
			ftfg = new FreeTypeFontGenerator(Gdx.files.internal(fontPath));
			fontGenerator.put(fontPath, ftfg);
		}
			
		// A null parameter yields null, yet the generator is still created and cached first.
		return ftfg != null && parameter != null ? ftfg.generateFont(parameter) : null;
	}
	
	public static void dispose()
	{
		for (FreeTypeFontGenerator fontGen : fontGenerator.values()) 
			fontGen.dispose();
		// Clearing lets a later getFont load the font file again instead of using a disposed
		// generator.
		fontGenerator.clear();
	}
	
	public static FreeTypeFontParameter getParameter()
	{
		return new FreeTypeFontParameter();
	}
}
