/*
 * Builds car and truck models with their textures and attaches their Box2D fixture shapes from a
 * body-editor file. Shared static state (loader, random source, car texture cache) is created
 * lazily by checkGenerator, which each public method calls first, so no setup call is needed. Car
 * textures are cached here by id; truck textures are fetched from mTextureManager each time.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Random;

import net.selneren.trafficracer2d.mBox2D.BodyEditorLoader;
import net.selneren.trafficracer2d.mData.mCarData;
import net.selneren.trafficracer2d.mData.mPath;
import net.selneren.trafficracer2d.mData.mValues;
import net.selneren.trafficracer2d.mGameObjects.mCar;
import net.selneren.trafficracer2d.mGameObjects.mCarModel;
import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mModelGenerator
{
	private static final String Model = "Model";
	private static BodyEditorLoader bodyEditorLoader = null;
	private static Random random = null;
	private static ObjectMap<Integer, Texture> textureList = null;
	
	public static mCarModel getModel(int Id)
	{
		checkGenerator();
		
		return new mCarModel(Id, getTexture(Id));
	}
	
	public static mCarModel getTruckModel(int id) 
	{
		checkGenerator();
		
		return new mCarModel(id, getTruckTexture(id), true);
	}

	public static mCarModel getRandomModel(int except, boolean isTruck)
	{
		checkGenerator();
		
		mCarModel Model;
		
		if(isTruck)
		{
			int id = getRandomTruckId();
			Model = getTruckModel(id);
		}
		else	
		{
			int id = getRandomId(except);
			Model = getModel(id);
		}
		
		return Model;
	}
	
	public static void attachTruckShape(mCar car, FixtureDef fixtureDef)
	{
		checkGenerator();
		
		// Dividing the car width by PPM scales the shape to the body's size in world units.
		bodyEditorLoader.attachFixture(car.getBody(), getTruckName(car.getId()), fixtureDef, car.getWidth() / mValues.PPM);
	}
	
	public static void attachShape(mCar car, FixtureDef fixtureDef)
	{
		checkGenerator();
		
		bodyEditorLoader.attachFixture(car.getBody(), getName(car.getId()), fixtureDef, car.getWidth() / mValues.PPM);
	}
	
	private static void checkGenerator()
	{
		if( bodyEditorLoader == null)
			bodyEditorLoader = new BodyEditorLoader(Gdx.files.internal(mPath.models));
		
		if (random == null)
			random = new Random();
		
		if( textureList == null)
			textureList = new ObjectMap<Integer, Texture>(mValues.numModels);
	}
	
	public static Texture getTruckTexture(int Id)
	{
		checkGenerator();
		
		return mTextureManager.getTexture(mCarData.getTruckImagePath(Id));
	}
	
	public static Texture getTexture(int Id)
	{
		checkGenerator();
		
		Texture texture;
		
		// Fetches the texture once per id, later calls reuse the cached one.
		if(textureList.containsKey(Id))
			texture = textureList.get(Id);
		else
		{
			texture = mTextureManager.getTexture(mCarData.getImagePath(Id));
			textureList.put(Id, texture);
		}
		
		return texture;
	}
	
	public static void dispose()
	{
		// Only drops the cache; the next call builds an empty map again and refetches textures
		// from mTextureManager.
		textureList = null;
	}
	
	private static String getName(int Id)
	{
		return mCarData.getModelName(Id);
	}
	
	private static String getTruckName(int Id)
	{
		return mCarData.getTruckName(Id);
	}
	
	private static int getRandomTruckId()
	{
		checkGenerator();
		
		int id;
		
		do
		{
			// nextInt(n + 1) yields 0 to n and 0 is redrawn, so ids run 1 to numOfTrucks.
			id = random.nextInt(mCarData.numOfTrucks + 1);
		}
		while( id == 0 || id > mCarData.numOfTrucks );
		
		return  id;
	}
	
	private static int getRandomId(int except)
	{
		checkGenerator();
		
		int id;
		
		do
		{
			id = random.nextInt(mValues.numModels + 1);
		}
		while( id == 0 || id == except);
		
		return  id;
	}

}
