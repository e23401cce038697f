/*
 * Game-wide numeric constants, plus the placeholder player name that the name dialog treats as "no
 * name set".
 */
package net.selneren.trafficracer2d.mData;

public class mValues {
    public static final int PPM = 100;
    public static final int sideWall = 85;
    public static final int numModels = 12;
    public static final String DEFAULT_NAME = "Player Name";
}
