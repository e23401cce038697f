package net.selneren.trafficracer2d.mBox2D;

/**
 * Hooks for the player hitting a wall or car, and for a contact ending.
 */
interface mHitDetecterAction {

    void playerHitOnRightWall(float x, float y);

    void playerHitOnLeftWall(float x, float y);

    void playerHitOnCar();

    void onContactEnd();

}
