/*
 * Each update slows traffic cars that have something just ahead of them and honks at the player.
 * When the road ahead clears, a car returns to its own speed. A blocked car that is off screen is
 * moved to a free lane through the turn controller.
 */
package net.selneren.trafficracer2d.mControllers;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Random;

import net.selneren.trafficracer2d.mGameObjects.mCar;
import net.selneren.trafficracer2d.mManagers.mSoundManager;

public class mTrafficController {

	private mCar player;
	private Array<mCar> cars;
	/**
	 * The height, in pixels, of the look-ahead band above each car.
	 */
	private final int distance = 100;
	private boolean isCarFound = false;
	private Random random = new Random();
	/**
	 * Stores the last horn time in milliseconds for each car, so each car honks at most once every
	 * 5 seconds.
	 */
	private HashMap<mCar, Long> hornCars;
	private mTurnController controller;
	private Rectangle tempRect;
	private Rectangle screenRect;

	public mTrafficController(mCar player, Array<mCar> cars,
                              mTurnController controller) {
		this.player = player;
		this.cars = cars;
		hornCars = new HashMap<mCar, Long>();
		this.controller = controller;
		tempRect = new Rectangle();
		screenRect = new Rectangle(0, 0, 720, 1280);
	}

	public void update(float deltaTime) {
		checkTraffic();
	}

	private void checkTraffic() {
		Rectangle rectangle = player.getSpriteRect();
		for (int x = 0; x < cars.size; x++) {
			isCarFound = false;
			mCar car1 = cars.get(x);
			Rectangle rect = car1.getSpriteRect();
			// The band sits directly above car1's sprite, as wide as the car.
			tempRect.set(rect.x, rect.y + rect.height, rect.width, distance);
			for (int y = cars.size - 1; y >= 0; y--) {
				mCar car2 = cars.get(y);
				if (car2 != car1
						&& tempRect.overlaps(car2.getSpriteRect())) {
					isCarFound = true;
					// car1 follows only a car ahead that is not faster. It takes that car's speed
					// minus 75. For example, a car ahead at 200 gives car1 a y speed of 125.
					if (car2.getCurrentSpeed().y == Math.min(car2
							.getCurrentSpeed().y, car1.getCurrentSpeed().y)) {
						car1.setTempSpeed(car2.getCurrentSpeed().x,
								car2.getCurrentSpeed().y - 75);
					}
				}
			}
			// The player ahead and slower triggers a horn, unless car1 is already slowed. car1
			// then matches the player's speed.
			if (tempRect.overlaps(rectangle)) {
				isCarFound = true;
				if (car1.getCurrentSpeed().y > player.getCurrentSpeed().y) {
					if (!car1.isInTempSpeed()) {
						if (hornCars.containsKey(car1)) {
							// A horn at time t stays silent until t+5000. At t+6000 it plays again
							// and the time is stored anew.
							if (hornCars.get(car1) + 5000 > System
									.currentTimeMillis()) {
								// DO NOTHING
							} else {
								if (car1.isTruck()) {
									mSoundManager.playTruckHorn();
								} else {
									mSoundManager.playRandomHorn();
								}
								hornCars.put(car1, System.currentTimeMillis());
							}
						} else {
							if (car1.isTruck()) {
								mSoundManager.playTruckHorn();
							} else {
								mSoundManager.playRandomHorn();
							}
							hornCars.put(car1, System.currentTimeMillis());
						}
					}
					car1.setTempSpeed(player.getCurrentSpeed().x, player
							.getCurrentSpeed().y);
				}
			}
			if (!isCarFound) {
				if (car1.isInTempSpeed()) {
					car1.resetTempSpeed();
				}
			} else {
				// A blocked car that is off screen can change lanes without being seen to jump.
				if (!screenRect.overlaps(car1.getSpriteRect())) {
					moveCarToOtherLan(car1);
				}
			}
		}
	}

	/**
	 * A coin flip picks which side to try first, and the other side is the fallback. When neither
	 * lane is free, the car keeps its lane and its temporary speed.
	 */
	private void moveCarToOtherLan(mCar car) {
		if (random.nextInt(2) == 1) {
			if (controller.canTurnNextLan(car)) {
				car.resetTempSpeed();
				controller.setCarAtNextLan(car);
			} else {
				if (controller.canTurnPreviousLan(car)) {
					car.resetTempSpeed();
					controller.setCarAtPreviousLan(car);
				}
			}
		} else {
			if (controller.canTurnPreviousLan(car)) {
				car.resetTempSpeed();
				controller.setCarAtPreviousLan(car);
			} else {
				if (controller.canTurnNextLan(car)) {
					car.resetTempSpeed();
					controller.setCarAtNextLan(car);
				}
			}
		}
	}
}
