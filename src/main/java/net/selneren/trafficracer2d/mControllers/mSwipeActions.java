/*
 * Callbacks for horizontal swipes and for touch press and release.
 */
package net.selneren.trafficracer2d.mControllers;

interface mSwipeActions {

    void onSwipeLeft(float velocityX);

    void onSwipeRight(float velocityX);

    void onTouch();

    void onTouchReleased();

}
