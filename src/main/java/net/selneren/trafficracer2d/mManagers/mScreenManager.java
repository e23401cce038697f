/*
 * Keeps one lazily created instance of each of four screens, so repeated navigation reuses the
 * same screen objects. Each getter builds its screen with the given game only the first time.
 * Later calls return the cached screen and ignore the argument. dispose releases each created
 * screen, printing any exception so the others still get disposed. It then resets all four, so the
 * next getter call builds a new screen.
 */
package net.selneren.trafficracer2d.mManagers;

import net.selneren.trafficracer2d.mGame;
import net.selneren.trafficracer2d.mScreens.mHighScore;
import net.selneren.trafficracer2d.mScreens.mMenu;
import net.selneren.trafficracer2d.mScreens.mOptionNew;
import net.selneren.trafficracer2d.mScreens.mScreen;
import net.selneren.trafficracer2d.mScreens.mSelectCar;

public class mScreenManager {
    private static mMenu menuScreen = null;
    private static mSelectCar selectCarScreen = null;
    private static mHighScore highScore = null;
    private static mOptionNew optionScreen = null;

    public static mMenu getMenuScreen(mGame game){
        if(menuScreen == null) menuScreen = new mMenu(game);
        return menuScreen;
    }

    public static mSelectCar getSelectCarScreen(mGame game){
        if(selectCarScreen == null ) selectCarScreen = new mSelectCar(game);
        return selectCarScreen;
    }

    public static mHighScore getHighScoreScreen(mGame game){
        if(highScore == null) highScore = new mHighScore(game);
        return highScore;
    }

    public static mOptionNew getOptionScreen(mGame game){
        if(optionScreen == null) optionScreen = new mOptionNew(game);
        return optionScreen;
    }

    /**
     * Compares by reference. A null argument returns true while any of the four screens has not
     * been created.
     */
    public static boolean isScreenFound(mScreen screen){
        return menuScreen == screen ||
                selectCarScreen == screen ||
                highScore == screen ||
                screen == optionScreen;
    }

    public static void dispose(){
        if(isNotNull(menuScreen)){
            try {
                menuScreen.dispose();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if(isNotNull(selectCarScreen)){
            try {
                selectCarScreen.dispose();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if(isNotNull(highScore)){
            try {
                highScore.dispose();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if(isNotNull(optionScreen)){
            try {
                optionScreen.dispose();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        menuScreen = null;
        selectCarScreen = null;
        highScore = null;
        optionScreen = null;
    }

    private static boolean isNotNull(mScreen screen){
        return screen != null;
    }
}
