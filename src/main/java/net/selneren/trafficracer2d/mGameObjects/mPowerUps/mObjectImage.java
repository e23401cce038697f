/*
 * Describes a sprite-sheet image: path, frame count, grid rows and columns, per-frame size, draw
 * size and per-frame animation time.
 */
package net.selneren.trafficracer2d.mGameObjects.mPowerUps;

import com.badlogic.gdx.math.Vector2;

public class mObjectImage{
    private String path;
    private int numFrames;
    private int row, column;
    private Vector2 size = new Vector2();
    private Vector2 drawSize = new Vector2();
    private float animationTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public void setNumFrames(int numFrames){
        this.numFrames = numFrames;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int col) {
        column = col;
    }

    public boolean isMultiFrame(){
        return numFrames > 1;
    }

    public Vector2 getSize() {
        return size;
    }

    /**
     * Stores the size of one frame, so setRow and setColumn must come first. A zero row or column
     * gives infinite or NaN sizes. Example: a 512x256 sheet with 4 columns and 2 rows gives
     * 128x128.
     */
    public void setSize(float w, float h){
        size.set(w/getColumn(), h/getRow());
    }

    public float getAnimationTime() {
        return animationTime;
    }

    /**
     * Stores time per frame, so setNumFrames must come first. A total of 1.0 over 4 frames gives
     * 0.25, and zero frames gives infinity.
     */
    public void setAnimationTime(float animationTime) {
        this.animationTime = animationTime / getNumFrames();
    }

    public Vector2 getDrawSize(){
        return drawSize;
    }

    public void setDrawSize(float w, float h){
        drawSize.set(w, h);
    }

    /**
     * After this, getSize and getDrawSize return null and setSize throws a NullPointerException.
     * System.gc only requests a collection.
     */
    public void dispose(){
        size = null;
        drawSize = null;
        System.gc();
    }
}
