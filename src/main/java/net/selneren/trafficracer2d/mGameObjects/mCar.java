/*
 * Moves a car sprite tied to a Box2D body, mostly by setting its transform directly each frame
 * instead of letting physics move it. The body works in world units; the sprite position is in
 * pixels, converted through mValues.PPM. Each method that moves or turns the body calls updatePos,
 * so the pixel position, the rotation in degrees and the sprite rectangle stay in sync for render.
 * setStaticPosition records a target position, and transformToStaticPositionAtCarSpeed steps
 * toward it frame by frame while tilting the car. createBody must run first, because most methods
 * use the body.
 */
package net.selneren.trafficracer2d.mGameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mData.mValues;
import net.selneren.trafficracer2d.mUtilities.mMath;
import net.selneren.trafficracer2d.mUtilities.mModelGenerator;

public class mCar {
    
    /**
     * Kept so destroyBody and dispose can remove the body from the same world.
     */
    private World world = null;
    private Body body = null;
    private Fixture sensorFixture = null;

    /**
     * Pixel position of the sprite's lower-left corner, derived from the body centre in updatePos.
     */
    private Vector2 position = null;
    private float rotation  = 0.0f;

    /**
     * speed and tempSpeed are subtracted from currentSpeed in update, so only their difference
     * moves the car. staticPosition is a target in body units. A nonzero tempSpeed overrides
     * speed.
     */
    private Vector2 speed, currentSpeed, staticPosition, tempSpeed, virtualPos;
    /**
     * When true, update leaves motion to whatever velocity Box2D holds.
     */
    private boolean isVelocity = false;
    private Rectangle rectangle;

    private int lan = 0;
    private boolean hide = false;
    
    /**
     * Tilt scale in degrees; because the tilt applies only while under half the lane change is
     * done, the peak is about 30 * 0.5 = 15 degrees.
     */
    private final float turningAngle = 30.0f;
    /**
     * turnDistance is the signed x gap from the start to the target, and currentPos is the start
     * x; both are set by setStaticPosition.
     */
    private float turnDistance = 0.0f, currentPos = 0.0f;
    
    private mCarModel carModel = null;

    /**
     * setWidth changes the shared model itself, so every car using that model takes the last width
     * given. The rectangle is sized once here and only moved afterwards.
     */
    public mCar(mCarModel carModel, float carWidth) {
    	this.carModel = carModel;
    	this.carModel.setWidth(carWidth);
    	speed = new Vector2();
        currentSpeed = new Vector2();
        staticPosition = new Vector2();
        tempSpeed = new Vector2();
        virtualPos = new Vector2();
        position = new Vector2();
        rectangle = new Rectangle();
        
        rectangle.setSize(this.carModel.getWidth(), this.carModel.getHeight());
    }

    /**
     * Fixtures are attached by mModelGenerator, which receives this car rather than the body.
     */
    public void createBody(World world, BodyDef bodyDef, FixtureDef fixtureDef) {
        this.world = world;
        body = world.createBody(bodyDef);
        if (carModel.isTruck()) mModelGenerator.attachTruckShape(this, fixtureDef);
        else mModelGenerator.attachShape(this, fixtureDef);
    }
    
    public boolean isTruck() {
    	return carModel.isTruck();
    }
    
    /**
     * Example: speed.y 600 and currentSpeed.y 400 move the body up by (200 / PPM) * deltaTime
     * units this frame; equal speeds keep it in place.
     */
    public void update(float deltaTime) {
    	if (!isVelocity) {
    		// Zeroing the velocities keeps Box2D from moving the body as well during the step.
    		stop();
    		float targetPosX = 0f, targetPosY = 0f;
    		float currentPosX = 0f, currentPosY = 0f;
    		
    		// A nonzero temporary speed takes precedence over the car's own speed.
    		if (tempSpeed.x == 0 && tempSpeed.y == 0) {
    			currentPosX = getBody().getPosition().x;
    			currentPosY = getBody().getPosition().y;
    			targetPosX = ((((speed.x-currentSpeed.x)/mValues.PPM)*deltaTime)) + currentPosX;
    			targetPosY = ((((speed.y-currentSpeed.y)/mValues.PPM)*deltaTime)) + currentPosY;
    			getBody().setTransform(targetPosX, targetPosY, getBody().getAngle());
    		} else {
    			currentPosX = getBody().getPosition().x;
    			currentPosY = getBody().getPosition().y;
    			targetPosX = ((((tempSpeed.x-currentSpeed.x)/mValues.PPM)*deltaTime)) + currentPosX;
    			targetPosY = ((((tempSpeed.y-currentSpeed.y)/mValues.PPM)*deltaTime)) + currentPosY;
    			getBody().setTransform(targetPosX, targetPosY, getBody().getAngle());
    		}
    	}
        // Runs in velocity mode too, so the sprite follows physics-driven motion.
        updatePos();
	}

    public void render(SpriteBatch batch) {
    	// Hidden cars are drawn at half alpha; the colour is reset afterwards so later draws are
    	// not tinted.
    	if (hide) batch.setColor(1, 1, 1, 0.5f);
        // The origin at half the size makes the rotation turn around the sprite's centre. The
        // whole texture is scaled to the model's width and height.
        batch.draw(carModel.getTexture(), position.x, position.y, carModel.getSize().x/2, carModel.getSize().y/2, 
        		carModel.getWidth(), carModel.getHeight(), 1f, 1f, rotation, 0, 0, 
        		carModel.getTexture().getWidth(), carModel.getTexture().getHeight(), false, false);
        if (hide) batch.setColor(1,1,1,1);
    }
    
    public void setRotation(float angle) {
    	getBody().setTransform(body.getPosition(), angle);
    	updatePos();
    }

    /**
     * Uses mMath.lerp with factor 0.05 against the current angle, so it must be called repeatedly
     * to reach the target.
     */
    public void softRotate(float angle) {
    	getBody().setTransform(body.getPosition(), mMath.lerp(body.getAngle(), angle, 0.05f));
    	updatePos();
    }
    
    /**
     * This lasts only with velocity control on; otherwise the next update calls stop and clears
     * it.
     */
    public void setVelocity(float vX, float vY) {
        stop();
    	body.setLinearVelocity(vX, vY);
        updatePos();
    }
    
    public void stop() {
        getBody().setAngularVelocity(0.0f);
        getBody().setLinearVelocity(Vector2.Zero);
        updatePos();
    }
    
    public void setPosition(float x, float y) {
    	body.setTransform(x, y, body.getAngle());
        updatePos();
    }
    
	/**
	 * Uses mMath.lerp with factor 0.025 on each axis, so it has to be called every frame.
	 */
	public void transformToStaticPosition() {
        float newPosX = mMath.lerp(body.getPosition().x, staticPosition.x, 0.025f);
        float newPosY = mMath.lerp(body.getPosition().y, staticPosition.y, 0.025f);
        body.setTransform(newPosX, newPosY, body.getAngle());
        updatePos();
	}

    /**
     * z is half of this frame's relative forward travel. It is used as the sideways step on both
     * axes and clamped so the car never passes staticPosition.
     */
    public void transformToStaticPositionAtCarSpeed(float deltaTime) 
    {
    	float targetX = body.getPosition().x;
    	float targetY = body.getPosition().y;
    	float z = (((speed.y-currentSpeed.y)/mValues.PPM)*deltaTime)/2;
    	float distToMove = 0;
    	if (targetX>getStaticPosition().x) {
    		targetX += -z;
    		// Signed distance covered since the lane change began, used for the tilt below.
    		distToMove = targetX - currentPos;
			if (targetX<getStaticPosition().x) { 
				targetX = getStaticPosition().x;
			}
    	} else if (targetX<getStaticPosition().x) {
    		targetX += z;
    		distToMove = currentPos - targetX;
    		if (targetX>getStaticPosition().x) {
    			targetX = getStaticPosition().x;
    		}
    	}
    	if (targetY>getStaticPosition().y) {
			targetY += -z;
			if (targetY<getStaticPosition().y) targetY = getStaticPosition().y;
		} else if (targetY<getStaticPosition().y) {
			targetY += z;
			if (targetY>getStaticPosition().y) targetY = getStaticPosition().y;
		}
    	
    	// tilt the car during the first half of the lane change, otherwise ease back to straight
    	float angle = 0;
    	// Example: start x 5, target 3 (turnDistance 2). At x 4.5, distToMove is -0.5 and rotang
    	// is -0.25, giving 7.5 degrees of tilt in radians. When both values are zero, 0/0 gives
    	// NaN and the car eases back to straight.
    	float rotang = distToMove/turnDistance;
    	if (!Float.isNaN(rotang) && Math.abs(rotang)>0 && Math.abs(rotang)<0.5) {
    		angle = ((turningAngle*rotang)*MathUtils.degRad)*-1;
    	} else {
    		angle = mMath.lerp(body.getAngle(), 0, 0.1f);
    	}
    	getBody().setTransform(targetX, targetY, angle);
    	updatePos();

   }
   
    /**
     * Body centre times PPM, minus half the size, gives the sprite's lower-left corner in pixels.
     */
    public void updatePos() {
    	position.set(getBody().getPosition().x*mValues.PPM-getSize().x/2, getBody().getPosition().y*mValues.PPM-getSize().y/2);
    	rotation = body.getAngle()*MathUtils.radDeg;
    	setRect();
    }
    
    /**
     * body is not set to null here, so hasBody stays true after this call.
     */
    public void destroyBody() {
        if (body != null) world.destroyBody(body);
    }
    
	/**
	 * Destroys the body only if the world still lists it, so a body that is already gone is not
	 * destroyed a second time.
	 */
	public void dispose() {
    	Array<Body> bodies = new Array<Body>();
    	world.getBodies(bodies);
    	if (bodies.contains(body, false)) {
    		destroyBody();
    	}
    	bodies.clear();
    }
	
    /**
     * Clears the temporary speed, so update goes back to using speed.
     */
    public void indexChanged() {
    	resetTempSpeed();
    }

	
	/****************************************************************************************************
	 *  			Getters and Setters
	 ****************************************************************************************************/
	
	public Body getBody() {
		return body;
	}
	
	/**
	 * Returns the body centre in world units, not the pixel position field.
	 */
	public Vector2 getPosition() {
		return body.getPosition();
	}
	
	public int getId() {
		return carModel.getId();
	}
	
	/**
	 * Stores the caller's vector itself, so later changes to it, or calls to setSpeed(x, y),
	 * affect both.
	 */
	public void setSpeed(Vector2 speed) {
		this.speed = speed;
	}
	
	public void setSpeed(float x, float y) {
		speed.set(x, y);
	}

	public float getWidth() {
		return carModel.getWidth();
	}

	public float getHeight() {
		return carModel.getHeight();
	}

	public void setVelocityControl(boolean isVelocity) {
		this.isVelocity = isVelocity;
	}
	
	public Vector2 getSpeed() {
		return speed;
	}

	public Vector2 getSize() {
		return carModel.getSize();
	}
	
	public boolean hasBody() {
		return body != null;
	}

	public void setCurrentSpeed(float x, float y) {
		currentSpeed.set(x, y);
	}
	
	/**
	 * Call this while the body is at the lane-change start; turnDistance is start x minus target
	 * x.
	 */
	public void setStaticPosition(float x, float y) {
		staticPosition.set(x, y);
		turnDistance = getPosition().x-x;
		currentPos = getPosition().x;
	}
	
	public Vector2 getStaticPosition() {
		return staticPosition;
	}
	
	public void setLan(int lan) {
		this.lan = lan;
	}
	
	public int getLan() {
		return lan;
	}

	public Vector2 getVirtualPos() {
		return virtualPos;
	}

	public void setVirtualPos(float x, float y) {
		this.virtualPos.set(x, y);
	}

	public void setTempSpeed(float x, float y) {
		tempSpeed.set(x, y);
	}

	public void resetTempSpeed() {
		tempSpeed.setZero();
	}

	public Rectangle getSpriteRect() {
		return rectangle;
	}

	public boolean isInTempSpeed() {
		return !tempSpeed.isZero();
	}

	private void setRect() {
		rectangle.setPosition(position.x, position.y);
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	/**
	 * Returns tempSpeed if it is nonzero and speed otherwise; it never returns the currentSpeed
	 * field.
	 */
	public Vector2 getCurrentSpeed() {
		return isInTempSpeed() ? tempSpeed : speed;
	}
}
