/*
 * Power-up object whose only setup is its image path, set at construction.
 */
package net.selneren.trafficracer2d.mGameObjects.mPowerUps;

public class mHealth extends mObject {
    public mHealth() {
        getObjectImage().setPath("Backgrounds/settings.png");
    }
}
