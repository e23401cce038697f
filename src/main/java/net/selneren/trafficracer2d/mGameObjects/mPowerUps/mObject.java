/*
 * Base power-up that owns an image description, created with it, plus a settable speed.
 */
package net.selneren.trafficracer2d.mGameObjects.mPowerUps;

public class mObject {

    private mObjectImage objectImage;

    private float speed;

    public mObject() {
        objectImage = new mObjectImage();
    }

    public mObjectImage getObjectImage() {
        return objectImage;
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }

    public float getSpeed(){
        return speed;
    }
}
