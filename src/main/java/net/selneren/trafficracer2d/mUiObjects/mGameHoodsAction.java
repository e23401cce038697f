/*
 * Callbacks for the top bar's pause and sound button clicks.
 */
package net.selneren.trafficracer2d.mUiObjects;

interface mGameHoodsAction {
    void onPausePressed();
    void onSoundPressed();
}
