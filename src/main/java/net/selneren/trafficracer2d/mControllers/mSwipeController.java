/*
 * Maps libGDX input onto four callbacks with empty bodies that a subclass can override. fling
 * picks left or right for a mostly horizontal fling, and touchDown and touchUp forward presses and
 * releases.
 */
package net.selneren.trafficracer2d.mControllers;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Reports horizontal flings in the direction the finger moved, and touches.
 * It consumes no event, so the stages behind it still get their touches.
 */
public class mSwipeController extends GestureDetector.GestureAdapter implements InputProcessor, mSwipeActions {

    @Override
    public void onSwipeLeft(float velocityX) {
    }

    @Override
    public void onSwipeRight(float velocityX) {
    }

    @Override
    public void onTouch() {
    }

    @Override
    public void onTouchReleased() {
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Only a fling faster in x than in y counts: (−800, 300) calls onSwipeLeft(−800), while
        // (200, 500) or a tie calls nothing. So velocityX is never 0 past this check.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0) onSwipeRight(velocityX);
            else onSwipeLeft(velocityX);
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The pointer is ignored, so every finger's press and release calls these.
        onTouch();
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        onTouchReleased();
        return false;
    }

    /**
     * Key, drag, move and scroll events are ignored.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
