/*
 * Spawns, scrolls, recycles and draws a fixed pool of rectangles for one power-up on a lane road.
 * The constructor loads the power-up's texture through the shared texture cache. Callers then set
 * size, start height, spacing, speed and maximum speed, and call generateObjects. Nothing moves or
 * draws until setStarted(true). Rectangles stay in the array during play: once they leave the
 * 720x1280 screen area they are moved back to startAt in a random lane. checkForHit passes every
 * rectangle touching the given one to onHit.
 */
package net.selneren.trafficracer2d.mGameObjects.mPowerUps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mGameObjects.mRoads.mRoad;
import net.selneren.trafficracer2d.mManagers.mTextureManager;

public class mHealthHandler {
    private mRoad road = null;

    private Array<Rectangle> objects = null;
    private Vector2 objSize = null;
    private Texture objImg = null;

    private Rectangle screenRect = null;

    private boolean isStarted = false;
    private float distance = 0f;
    private float speed = 0f;
    private float maximumSpeed;

    private int startAt = 0;

    private boolean randomDistance = false;
    private Vector2 distanceLimit = null;

    public mHealthHandler(mObject health, mRoad road){
        this.road = road;

        objects = new Array<Rectangle>();
        objSize = new Vector2();

        objImg = mTextureManager.getTexture(health.getObjectImage().getPath());

        // Fixed screen area at the origin, used for drawing culling, recycling and hit gating.
        screenRect = new Rectangle(0, 0, 720f, 1280f);
        distanceLimit = new Vector2();
    }

    public Array<Rectangle> getHealths(){ return objects; }

    /**
     * objSize must be set first, because both the rectangle size and the lane centring read it.
     * With random distance, the first rectangle sits at startAt plus a random gap, and each later
     * one sits a random gap above the previous. Example: startAt 1300 with limits 200..400 could
     * give y 1550, then dis = 1550 - 1300 + 300 = 550, so y 1850. With fixed spacing, the first
     * sits exactly at startAt.
     */
    public void generateObjects(int num){
        for(int i = 0; i < num; ++i){
            Rectangle obj = new Rectangle();

            float dis = 0f;
            if(isRandomDistance()){
                if(i == 0){
                    dis = getRandomDistance();
                } else {
                    dis = objects.get(objects.size - 1).getY() - getStartAt() + getRandomDistance();
                }
            } else {
                dis = i * distance;
            }

            obj.setPosition(getRandomLan(), getStartAt() + dis);
            obj.setSize(objSize.x, objSize.y);
            objects.add(obj);
        }
    }

    public void update(float dt){
        if(!isStarted) return;

        for(int i = 0; i < objects.size; ++i){
            Rectangle obj = objects.get(i);
            // Below 75% of maximumSpeed, only on-screen rectangles scroll, and off-screen ones are
            // reset to startAt every frame. At or above it, every rectangle scrolls.
            if(speed < maximumSpeed * .75f) {
                if(!obj.overlaps(screenRect)){
                    swapToLast(obj);
                } else {
                    obj.y -= speed * dt;
                }
            } else {
                obj.y -= speed * dt;
            }
        }

        // Second pass recycles any rectangle that has dropped fully below the bottom edge (y <
        // -height).
        for(int i = 0; i < objects.size; ++i){
            Rectangle obj = objects.get(i);
            if(obj.y < -obj.getHeight()) swapToLast(obj);
        }
    }

    public void checkForHit(Rectangle objRect){
        for(int i = 0; i < objects.size; ++i){
            Rectangle obj = objects.get(i);
            // A hit counts only while the tested rectangle is itself inside the screen area.
            if(screenRect.overlaps(objRect) && objRect.overlaps(obj)){
                onHit(obj);
            }
        }
    }

    /**
     * Does nothing here; a subclass can override it to react to a collision.
     */
    public void onHit(Rectangle obj){}

    public void render(SpriteBatch batch){
        if(!isStarted) return;

        for(int i = 0; i < objects.size; ++i){
            Rectangle obj = objects.get(i);
            if(screenRect.overlaps(obj)) {
                batch.draw(objImg, obj.x, obj.y, obj.width, obj.height);
            }
        }
    }

    public void setSpeed(float speed){ this.speed = speed; }

    public void setDistance(float distance){ this.distance = distance; }

    public void setStarted(boolean started){ this.isStarted = started; }

    public void setObjSize(float x, float y){ objSize.set(x, y); }

    /**
     * Keeps the rectangle's place in the array and only gives it a new random lane and the y of
     * startAt.
     */
    public void swapToLast(Rectangle obj){
        obj.x = getRandomLan();
        obj.y = startAt;
    }

    /**
     * Centres the object in a random lane. Example: lane x 405, lane width 275, object width 100
     * gives 405 + 137.5 - 50 = 492.5. The road must have at least one lane and a lanPos entry for
     * each.
     */
    private float getRandomLan(){
        int lan = MathUtils.random(0, road.getNumOfLans() - 1);
        float pos = road.getLanPos()[lan];
        return pos + (road.getLanWidth() / 2f - objSize.x / 2f);
    }

    /**
     * Only empties the list; the texture stays owned by mTextureManager.
     */
    public void dispose(){ objects.clear(); }

    public boolean isStarted(){ return isStarted; }

    public int getStartAt(){ return startAt; }
    public void setStartAt(int startAt){ this.startAt = startAt; }

    public boolean isRandomDistance(){ return randomDistance; }
    public void setRandomDistance(boolean random){ randomDistance = random; }
    public void setDistanceLimit(float minD, float maxD){ distanceLimit.set(minD, maxD); }
    private float getRandomDistance(){ return MathUtils.random(distanceLimit.x, distanceLimit.y); }

    public float getMaximumSpeed() {
        return maximumSpeed;
    }

    public void setMaximumSpeed(float maximumSpeed) {
        this.maximumSpeed = maximumSpeed;
    }
}
