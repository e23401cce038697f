/*
 * Wraps one looping particle effect that is shown only between start and stop; update must be
 * called each frame to advance it.
 */
package net.selneren.trafficracer2d.mUiObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class mFireEffect {
    private boolean isRunning = false;
    private ParticleEffect particleEffect = new ParticleEffect();

    public mFireEffect() {
        // Particle images are looked up in the internal root folder.
        particleEffect.load(Gdx.files.internal("Effects/particle"), Gdx.files.internal(""));
    }

    public void start(float x, float y) {
        // Starting again restarts the effect at the new position.
        if (isRunning)
            stop();

        isRunning = true;
        particleEffect.setPosition(x, y);
        particleEffect.start();
    }

    public void stop() {
        isRunning = false;
        particleEffect.reset();
    }

    public void update(float deltaTime) {
        particleEffect.update(deltaTime);
        // While running, a finished effect is reset so it plays again.
        if (isRunning)
            if (particleEffect.isComplete()) particleEffect.reset();
    }

    public void draw(Batch batch) {
        if (isRunning) particleEffect.draw(batch);
    }

    public void dispose() {
        particleEffect.dispose();
    }
}
