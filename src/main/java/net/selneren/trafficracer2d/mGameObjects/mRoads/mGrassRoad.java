/*
 * Three-lane road preset: 115-unit borders and 275-wide lanes whose left edges are at x 115, 405
 * and 690.
 */
package net.selneren.trafficracer2d.mGameObjects.mRoads;

public class mGrassRoad extends mRoad {
    public mGrassRoad(){
        setImage("Roads/road.png");
        setNumOfLans(3);
        setBorderWidth(115);
        setLanWidth(275);
        setLanPos(115, 405, 690);
    }
}
