/*
 * Callbacks for the pause panel's Resume and Menu button clicks.
 */
package net.selneren.trafficracer2d.mUiObjects;

interface mPauseUiAction {
    void onResume();
    void onMenu();
}
