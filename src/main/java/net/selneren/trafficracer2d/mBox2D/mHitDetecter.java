/*
 * Sorts Box2D contacts by which bodies touch the player's car: another traffic car, the right wall
 * or the left wall. The class registers itself as the world's contact listener when constructed.
 * Each begin contact involving the player calls one of the hit hooks. Each end contact involving
 * the player calls onContactEnd. The hooks do nothing here, so a hit has an effect only where they
 * are overridden. The active flag switches all reporting on or off.
 */
package net.selneren.trafficracer2d.mBox2D;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import net.selneren.trafficracer2d.mGameObjects.mCar;

/**
 * A contact between two non-player bodies is ignored, and so is a player contact with anything
 * that is not a car or a wall.
 */
public class mHitDetecter implements ContactListener, mHitDetecterAction {
	private boolean active = true;

	private World world;
	private mCar player;
	private Array<mCar> cars;
	private mWall leftWall;
	private mWall rightWall;
	private Vector2 lastContact;

	/**
	 * Takes the world from the player's body, so the player must already be in a world. Both walls
	 * must have had addIn called before the player touches one, because the wall checks read their
	 * body.
	 */
	public mHitDetecter(mCar player, Array<mCar> cars, mWall wallLeft,
                        mWall wallRight) {
		this.world = player.getBody().getWorld();
		this.player = player;
		this.cars = cars;
		this.leftWall = wallLeft;
		this.rightWall = wallRight;
		// This replaces any contact listener the world already had.
		world.setContactListener(this);
		lastContact = new Vector2();
	}

	@Override
	public void beginContact(Contact contact) {
        if(isActive()) {
            Fixture a = contact.getFixtureA();
            Fixture b = contact.getFixtureB();

            float x = 0;
            float y = 0;

            // x and y end up holding the last manifold point, or stay 0,0 when the manifold has no
            // points.
            for (int i = 0; i < contact.getWorldManifold().getNumberOfContactPoints(); i++) {
                x = contact.getWorldManifold().getPoints()[i].x;
                y = contact.getWorldManifold().getPoints()[i].y;
            }

            // The player can be either fixture, so both orders are tested. Cars are checked before
            // walls.
            if (isPlayer(a)) {

                if (isCar(b)) {
                    playerHitOnCar();
                } else if (isRightWall(b)) {
                    playerHitOnRightWall(x, y);
                } else if (isLeftWall(b)) {
                    playerHitOnLeftWall(x, y);
                }
            } else if (isPlayer(b)) {
                if (isCar(a)) {
                    playerHitOnCar();
                } else if (isRightWall(a)) {
                    playerHitOnRightWall(x, y);
                } else if (isLeftWall(a)) {
                    playerHitOnLeftWall(x, y);
                }
            }
        }
	}

	@Override
	public void endContact(Contact contact) {
        if(isActive()) {
            Fixture a = contact.getFixtureA();
            Fixture b = contact.getFixtureB();
            // check if fixture A belongs to the player
            if (isPlayer(a)) {
                // This fires for any ending contact with the player, whatever the other fixture
                // was.
                onContactEnd();
            }
            // check if fixture B belongs to the player
            else if (isPlayer(b)) {
                onContactEnd();
            }
        }
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	@Override
	public void playerHitOnRightWall(float x, float y) {

	}

	@Override
	public void playerHitOnLeftWall(float x, float y) {

	}

	@Override
	public void playerHitOnCar() {

	}

	@Override
	public void onContactEnd() {

	}

	private boolean isPlayer(Fixture fixture) {
		return player.getBody().getFixtureList().contains(fixture, false);
	}

	private boolean isRightWall(Fixture fixture) {
		return rightWall.body().getFixtureList().contains(fixture, false);
	}

	private boolean isLeftWall(Fixture fixture) {
		return leftWall.body().getFixtureList().contains(fixture, false);
	}

	/**
	 * Scans the traffic list linearly and stops at the first car whose body owns the fixture.
	 */
	private boolean isCar(Fixture fixture) {
		boolean isFound = false;

		for (int c = 0; c < cars.size; c++) {
			mCar car = cars.get(c);
			if (car.getBody().getFixtureList().contains(fixture, false)) {
				isFound = true;
				break;
			}
		}

		return isFound;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
