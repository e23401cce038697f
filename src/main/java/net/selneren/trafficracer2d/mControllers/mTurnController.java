/*
 * Holds the lane layout (positions, width and speed) and moves cars between lanes. Every 10
 * seconds of running time, update makes one lone car in the upper part of the screen turn to a
 * free neighbouring lane. The traffic controller uses the public lane checks and setters to move
 * blocked off-screen cars. setLanPos and setLanSpeed must be called before any turn, because both
 * are read by index.
 */
package net.selneren.trafficracer2d.mControllers;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Random;

import net.selneren.trafficracer2d.mData.mValues;
import net.selneren.trafficracer2d.mGameObjects.mCar;

public class mTurnController {

	private mCar player;
	private Array<mCar> cars;
	private HashMap<Float, mCar> turningCars;
	private Array<Integer> turnDir;
	private float turningTime;
	private float currentTime;
	private int topDis;
	private float lanWidth = 0;
	private float[] lanPos;
	private float[] lanSpeed;
	private int lans;
	private float sideWall;
	private boolean isRunning;
	Rectangle otherCarRect = new Rectangle();
	private Rectangle tempRect;
    private Random random;

	public mTurnController(mCar player, Array<mCar> cars) {
		this.turningTime = 10f;
		this.currentTime = 0f;
		this.topDis = 200;
		this.player = player;
		this.cars = cars;
		this.turningCars = new HashMap<Float, mCar>();
		this.turnDir = new Array<Integer>();
		this.tempRect = new Rectangle();
        random = new Random();
	}

	/**
	 * The timer is reset only after a turn. If no car qualifies, the search runs again every frame
	 * until one does.
	 */
	public void update(float deltaTime) {
		if (!isRunning) return;
		currentTime += deltaTime;
		if (currentTime < turningTime) return;

		// one car in the top part of the screen that is alone turns to a free lane beside it
		for (int c = 0; c < cars.size; c++) {
			mCar car = cars.get(c);
			if (isCarInTopScreen(car) && isCarIsAlone(car)) {
				boolean canNext = canTurnNextLan(car);
				boolean canPrevious = canTurnPreviousLan(car);
				// When both sides are free, a random boolean chooses. Otherwise the only free side
				// is used.
				if (canNext && (!canPrevious || random.nextBoolean())) {
					turnNextLan(car);
				} else if (canPrevious) {
					turnPreviousLan(car);
				} else {
					continue;
				}
				resetTime();
				return;
			}
		}
	}

	private float getInt(Object i) {
		return Float.valueOf(String.valueOf(i));
	}

	private boolean isCarInTopScreen(mCar car) {
		// The body position is converted to pixels. With topDis 200 the band is between 880 and
		// 1080.
		float y = car.getBody().getPosition().y * mValues.PPM;
		return ((1280 - topDis > y) && (1280
				- topDis * 2 < y));
	}

	/**
	 * Each other car's rectangle is doubled in height and shifted down by a quarter of the new
	 * height, then moved to this car's x. An other car at y 500 with height 100 becomes 450 to
	 * 650, so only a vertical nearness of about half a car length counts.
	 */
	private boolean isCarIsAlone(mCar car) {
		for (int c = 0; c < cars.size; c++) {
			mCar otherCar = cars.get(c);
			if (!car.equals(otherCar)) {
				otherCarRect.set(otherCar.getSpriteRect());
				otherCarRect.setHeight(otherCarRect.getHeight() * 2);
				otherCarRect.setY(otherCarRect.getY() - otherCarRect.getHeight()
						/ 4);
				otherCarRect.setX(car.getSpriteRect().getX());

				if (car.getSpriteRect().overlaps(otherCarRect)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Lane n's centre is lanPos[n] + lanWidth/2, divided by PPM into world units. For example, 100
	 * + 80/2 = 140 pixels. The car gets no sideways speed and takes its new lane's speed.
	 */
	public void turnNextLan(mCar car) {
		car.setLan(car.getLan() + 1);
		float lanPos = (getLanPos(car.getLan()) + getLanWidth() / 2)
				/ mValues.PPM;
		car.setStaticPosition(lanPos, car.getPosition().y);
		car.setSpeed(0, getLanSpeed(car.getLan()));
	}

	public void turnPreviousLan(mCar car) {

		car.setLan(car.getLan() - 1);
		float lanPos = (getLanPos(car.getLan()) + getLanWidth() / 2)
				/ mValues.PPM;
		car.setStaticPosition(lanPos, car.getPosition().y);
		car.setSpeed(0, getLanSpeed(car.getLan()));
	}

	/**
	 * Unlike turnNextLan, this also calls setPosition before setStaticPosition.
	 */
	public void setCarAtNextLan(mCar car) {

		car.setLan(car.getLan() + 1);
		float lanPos = (getLanPos(car.getLan()) + getLanWidth() / 2)
				/ mValues.PPM;
		car.setPosition(lanPos, car.getPosition().y);
		car.setStaticPosition(lanPos, car.getPosition().y);
		car.setSpeed(0, getLanSpeed(car.getLan()));
	}

	public void setCarAtPreviousLan(mCar car) {

		car.setLan(car.getLan() - 1);
		float lanPos = (getLanPos(car.getLan()) + getLanWidth() / 2)
				/ mValues.PPM;
		car.setPosition(lanPos, car.getPosition().y);
		car.setStaticPosition(lanPos, car.getPosition().y);
		car.setSpeed(0, getLanSpeed(car.getLan()));
	}

	private void resetTime() {
		this.currentTime = 0f;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public float getSideWall() {
		return sideWall;
	}

	public void setSideWall(int sideWall) {
		this.sideWall = sideWall;
	}

	public int getLans() {
		return lans;
	}

	public void setLans(int lans) {
		this.lans = lans;
	}

	public float getLanSpeed(int lan) {
		return lanSpeed[lan];
	}

	public void setLanSpeed(float[] lanSpeed) {
		this.lanSpeed = lanSpeed;
	}

	public float getLanPos(int lan) {
		return lanPos[lan];
	}

	public float getLanWidth() {
		return lanWidth;
	}

	public void setLanWidth(float lanWidth) {
		this.lanWidth = lanWidth;
	}

	/**
	 * The lane count is taken from the array length, so hasNextLan and the index lookups stay
	 * within range.
	 */
	public void setLanPos(float[] lanPos) {
		this.lanPos = lanPos;
		setLans(lanPos.length);
	}

	/**
	 * Probes a rectangle of the car's size directly to its right. Any overlapping traffic car
	 * blocks the turn.
	 */
	public boolean canTurnNextLan(mCar car) {
		if (hasNextLan(car)) {
			for (int c = 0; c < cars.size; c++) {
				Rectangle rect = car.getSpriteRect();
				tempRect.set(rect.x + rect.width, rect.y, rect.width,
						rect.getHeight());
				if (tempRect.overlaps(cars.get(c).getSpriteRect())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirrors canTurnNextLan with the probe directly to the left.
	 */
	public boolean canTurnPreviousLan(mCar car) {
		if (hasPreviousLan(car)) {

			for (int c = 0; c < cars.size; c++) {
				Rectangle rect = car.getSpriteRect();
				tempRect.set(rect.x - rect.width, rect.y, rect.width,
						rect.getHeight());
				if (tempRect.overlaps(cars.get(c).getSpriteRect())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Lanes are numbered 0 to lans-1. The last lane has no next lane.
	 */
	public boolean hasNextLan(mCar car) {
		if (car.getLan() + 1 < getLans()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasPreviousLan(mCar car) {
		if (car.getLan() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
