/*
 * Draws a scaled-down map of the road: a translucent box at pos and size into which the player,
 * traffic, repair kits and the visible screen area are mapped from world coordinates. Callers set
 * the world extents, call prepare to derive the scale factors, then call draw each frame. Each 1x1
 * solid texture is stretched over a shape, so colour marks its kind: green player, white car, blue
 * truck, yellow repair kit.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mGameObjects.mCar;
import net.selneren.trafficracer2d.mUtilities.mTextureGenerator;

public class mCarDebugger {
    private Vector2 size = new Vector2();
    private Vector2 pos = new Vector2();
    private Texture bg = mTextureGenerator.getTexture(1, 1, new Color(0, 0, 0, 0.5f));
    private Texture redLine = mTextureGenerator.getTexture(1, 1, new Color(1, 0, 0, 0.5f));
    private Texture player = mTextureGenerator.getTexture(1, 1, new Color(0, 1, 0, 0.75f));
    private Texture car = mTextureGenerator.getTexture(1, 1, new Color(1, 1, 1, 0.75f));
    private Texture truck = mTextureGenerator.getTexture(1, 1, new Color(0, 0, 1, 0.75f));
    private Texture repair = mTextureGenerator.getTexture(1, 1, new Color(1, 1, 0, 0.75f));

    private Array<Rectangle> repairKit;
    private float totalWidth;
    private float totalHeight;
    private float border;
    private float start;
    private float end;
    private float scaleWidth;
    private float scaleHeight;
    private Rectangle screenRect;
    /**
     * Scratch rectangle returned by getRect, so each result holds only until the next getRect
     * call.
     */
    private Rectangle tempRect = new Rectangle();
    private ShapeRenderer shapeRenderer = new ShapeRenderer();

    public mCarDebugger() {
        shapeRenderer.setAutoShapeType(true);
        screenRect = new Rectangle();
    }

    /**
     * Call after setSize, setTotalWidth and setTotalHeigh; a zero total makes the scale Infinity
     * or NaN. Example: size.y 400 over totalHeight 2000 gives scaleHeight 0.2.
     */
    public void prepare() {
        scaleHeight = size.y / totalHeight;
        scaleWidth = size.x / totalWidth;

        // Maps the 720x1280 screen, narrowed by border on each side, into the box; set copies the
        // values out of tempRect so later getRect calls leave screenRect intact.
        screenRect.set(getRect(new Rectangle(border, 0, (720 - border * 2), 1280)));
    }

    /**
     * Begins and ends the batch itself, so the batch must not already be drawing when this is
     * called.
     */
    public void draw(SpriteBatch batch, mCar playerCar, Array<mCar> cars) {
        batch.begin();
        // Red strips of world length start above the box and end below it, marking the areas past
        // the map.
        batch.draw(redLine, pos.x, pos.y + size.y, size.x, getHeight(start));
        batch.draw(bg, pos.x, pos.y, size.x, size.y);
        batch.draw(redLine, pos.x, pos.y - getHeight(end), size.x, getHeight(end));

        Rectangle playerRect = getRect(playerCar.getSpriteRect());
        batch.draw(player, playerRect.x, (int) playerRect.y, playerRect.width, playerRect.height);

        for (int c = 0; c < cars.size; c++) {
            Rectangle carRect = getRect(cars.get(c).getSpriteRect());
            if (cars.get(c).isTruck())
                batch.draw(truck, carRect.x, carRect.y, carRect.width, carRect.height);
            else
                batch.draw(car, carRect.x, carRect.y, carRect.width, carRect.height);
        }

        if (repairKit != null)
            for (int r = 0; r < repairKit.size; r++) {
                Rectangle rect = getRect(repairKit.get(r));
                batch.draw(repair, rect.x, rect.y, rect.width, rect.height);
            }
        batch.end();

        // Shapes are drawn after batch.end since both cannot be active at once; the shared
        // projection keeps the outline aligned with the sprites.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.RED);
        shapeRenderer.rect(screenRect.x, screenRect.y, screenRect.width, screenRect.height);
        shapeRenderer.end();
    }

    public Rectangle getRect(Rectangle rect) {
        return tempRect.set(getX(rect.x),
                getY(rect.y),
                getWidth(rect.width),
                getHeight(rect.height));
    }

    private float getWidth(float realWidth) {
        return scaleWidth * realWidth;
    }

    private float getHeight(float realHeight) {
        return scaleHeight * realHeight;
    }

    private float getX(float realX) {
        // Example: border 60, scaleWidth 0.25, realX 100 gives pos.x + 10.
        return pos.x + ((realX - border) * scaleWidth);
    }

    private float getY(float realY) {
        // World y of -totalHeight/2 lands on pos.y; with totalHeight 2000 and scaleHeight 0.2,
        // realY 0 gives pos.y + 200.
        return pos.y + (scaleHeight * realY + totalHeight / 2 * scaleHeight);
    }

    public void setSize(float w, float h) {
        size.set(w, h);
    }

    public void setPos(float x, float y) {
        pos.set(x, y);
    }

    public void setBorder(float border) {
        this.border = border;
    }

    public void setTotalWidth(float totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setTotalHeigh(float totalHeight) {
        this.totalHeight = totalHeight;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    /**
     * Keeps the caller's array itself; null skips the repair-kit pass in draw.
     */
    public void setRepairKit(Array<Rectangle> repairKit) {
        this.repairKit = repairKit;
    }

    public boolean isHealthKitFound() {
        return repairKit != null;
    }

    public void dispose() {
        bg.dispose();
        redLine.dispose();
        car.dispose();
        player.dispose();
        truck.dispose();
        repair.dispose();
        shapeRenderer.dispose();
    }
}
