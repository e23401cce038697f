/*
 * Box2D debug renderer that draws only bodies inside a vertical band of the world; every other
 * method passes straight to Box2DDebugRenderer, so flags and disposal behave as in the library.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

public class mDebugRenderer extends Box2DDebugRenderer
{
	
	public mDebugRenderer ()
	{
		super();
	}
	
	/**
	 * Flags pass to the library constructor in the same order.
	 */
	public mDebugRenderer (boolean drawBodies, boolean drawJoints, boolean drawAABBs, boolean drawInactiveBodies, boolean drawVelocities, boolean drawContacts) {
		super(drawBodies, drawJoints, drawAABBs, drawInactiveBodies, drawVelocities, drawContacts);
	}

	@Override
	public void render(World world, Matrix4 projMatrix) {
		super.render(world, projMatrix);
	}
	
	/**
	 * The library's render calls this for each body, so not calling super hides that body.
	 */
	@Override
	protected void renderBody(Body body)
	{
		// Bounds are exclusive world units: a body at y 0 or 12 is skipped, one at 6 is drawn;
		// only its origin is tested, so a body crossing an edge shows or hides whole.
		if( body.getPosition().y > 0 && body.getPosition().y < 12)
		{
			super.renderBody(body);
		}
	}

	@Override
	public boolean isDrawBodies() {
		return super.isDrawBodies();
	}

	@Override
	public void setDrawBodies(boolean drawBodies) {
		super.setDrawBodies(drawBodies);
	}

	@Override
	public boolean isDrawJoints() {
		return super.isDrawJoints();
	}

	@Override
	public void setDrawJoints(boolean drawJoints) {
		super.setDrawJoints(drawJoints);
	}

	@Override
	public boolean isDrawAABBs() {
		return super.isDrawAABBs();
	}

	@Override
	public void setDrawAABBs(boolean drawAABBs) {
		super.setDrawAABBs(drawAABBs);
	}

	@Override
	public boolean isDrawInactiveBodies() {
		return super.isDrawInactiveBodies();
	}

	@Override
	public void setDrawInactiveBodies(boolean drawInactiveBodies) {
		super.setDrawInactiveBodies(drawInactiveBodies);
	}

	@Override
	public boolean isDrawVelocities() {
		return super.isDrawVelocities();
	}

	@Override
	public void setDrawVelocities(boolean drawVelocities) {
		super.setDrawVelocities(drawVelocities);
	}

	@Override
	public boolean isDrawContacts() {
		return super.isDrawContacts();
	}

	@Override
	public void setDrawContacts(boolean drawContacts) {
		super.setDrawContacts(drawContacts);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

}
