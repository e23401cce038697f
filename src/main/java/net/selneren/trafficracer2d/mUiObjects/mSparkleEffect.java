/*
 * Plays two copies of the same looping particle effect at the screen centre. The second copy is
 * held back until one second has passed, so their cycles stay about that far apart.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class mSparkleEffect
{
	private ParticleEffect p1,p2;
	private float sTime = 1.0f;
	private float cTime;
	
	public mSparkleEffect()
	{
		p1 = new ParticleEffect();
		p2 = new ParticleEffect();
		FileHandle effect = Gdx.files.internal("Backgrounds/effect.p");
		FileHandle empty  = Gdx.files.internal("");
		p1.load(effect,empty);
		p2.load(effect,empty);
		
		p1.setPosition(360, 640);
		p2.setPosition(360, 640);
		p1.start();
		p2.start();
	}
	
	public void update(float deltaTime)
	{
		// Each copy restarts as soon as it finishes, so the effect loops with no end.
		if (p1.isComplete())p1.reset();
		if (p2.isComplete())p2.reset();
		
		cTime += deltaTime;
		
		p1.update(deltaTime);
		if (cTime > sTime)p2.update(deltaTime);
	}
	
	public void render(SpriteBatch batch)
	{
		p1.draw(batch);
		p2.draw(batch);
	}
	
	public void dispose()
	{
		p2.dispose();
		p1.dispose();
	}
}
