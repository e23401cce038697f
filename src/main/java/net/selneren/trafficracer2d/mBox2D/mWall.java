/*
 * Builds a static Box2D edge between two points and adds it to a world on request. The body exists
 * only after addIn.
 */
package net.selneren.trafficracer2d.mBox2D;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class mWall {
	BodyDef bodyDef;
	Body body;
	EdgeShape shape;
	FixtureDef fixtureDef;
	float density;

	public mWall(float X, float Y, float X2, float Y2) {
		// With density 1, friction is 1 and restitution is 0.5.
		this.density = 1.0f;
		this.bodyDef = new BodyDef();
		this.bodyDef.type = BodyDef.BodyType.StaticBody;
		this.shape = new EdgeShape();
		this.shape.set(X, Y, X2, Y2);
		this.fixtureDef = new FixtureDef();
		this.fixtureDef.density = density;
		this.fixtureDef.friction = density;
		this.fixtureDef.restitution = density / 2;
		this.fixtureDef.shape = shape;
	}

	public BodyDef bodyDef() {
		return bodyDef;
	}

	public Body body() {
		return body;
	}

	public void addIn(World world) {
		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
	}

	/**
	 * Frees the native edge shape. After this the wall can't be added again.
	 */
	public void dispose() {
		shape.dispose();
		shape = null;
		body = null;
		bodyDef = null;
		fixtureDef = null;
		System.gc();
	}
}
