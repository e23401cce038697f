/*
 * Plain description of a road's image and lane layout, read by handlers such as mHealthHandler to
 * place objects in lanes.
 */
package net.selneren.trafficracer2d.mGameObjects.mRoads;

import java.util.Arrays;

public class mRoad {
    private String image;
    private int numOfLans;
    private float lanWidth;
    /**
     * Left x of each lane, indexed 0..numOfLans-1. numOfLans is set separately and must not exceed
     * the array length.
     */
    private float[] lanPos;
    private float borderWidth;

    public mRoad() {
    }

    public String getImage(){
        return image;
    }

    public void setImage(String image){
        this.image = image;
    }

    public int getNumOfLans(){ return numOfLans; }

    public void setNumOfLans(int lans){
        this.numOfLans = lans;
    }

    public float getLanWidth(){
        return lanWidth;
    }

    public void setLanWidth(float lanWidth){
        this.lanWidth = lanWidth;
    }

    /**
     * Returns the stored array itself, so writes to it change the road.
     */
    public float[] getLanPos(){
        return lanPos;
    }

    /**
     * Individual values arrive in a new array, but an explicit array argument is stored by
     * reference.
     */
    public void setLanPos(float... pos){
        lanPos = pos;
    }

    /**
     * Needs lanPos already set and index in range; otherwise it throws NullPointerException or
     * ArrayIndexOutOfBoundsException.
     */
    public void setLanPos(int index, float pos){
        this.lanPos[index] = pos;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public String toString(){
        return "mRoad{" +
                "image='" + image + '\'' +
                ", numOfLans=" + numOfLans +
                ", lanWidth=" + lanWidth +
                ", lanPos=" + Arrays.toString(lanPos) +
                ", borderWidth=" + borderWidth +
                '}';
    }
}
