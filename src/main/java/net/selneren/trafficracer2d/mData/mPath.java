/*
 * Asset paths shared by the loaders.
 */
package net.selneren.trafficracer2d.mData;

public class mPath {
    public static final String models = "Cars/cars.json";
    public static final String curveFont = "Fonts/4995.ttf";
}
