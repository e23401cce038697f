/*
 * Static helpers for interpolation, speed unit conversion, percentages and centering on the point
 * 360, 640.
 */
package net.selneren.trafficracer2d.mUtilities;

import net.selneren.trafficracer2d.mData.mCarData;
import net.selneren.trafficracer2d.mData.mValues;

public class mMath
{
	public static float lerp(float point1, float point2, float alpha)
	{
	    // With alpha 0 gives point1, 1 gives point2; lerp(10, 20, 0.25) is 12.5.
	    return point1 * (1 - alpha) + point2 * alpha;
	}
	
	public static float convertSpeed(float pixel)
	{
		return (pixel * 1000) * mValues.PPM / 60 / 60;
	}
	
	public static float pixelToSpeed(float pixel)
	{
		return ((pixel / mValues.PPM) / 1000) * 3600 * mCarData.scaledSpeed;
	}

	public static float getValue(int value, float returnPercent) 
	{
		return value * (returnPercent / 100);
	}

	public static float getCenterX(float Width) 
	{
		return 360 - Width / 2;
	}

	public static float getCenterY(float Height) 
	{
		// A 100-high item gets y 590, so its middle sits at 640.
		return 640 - Height / 2;
	}
}
