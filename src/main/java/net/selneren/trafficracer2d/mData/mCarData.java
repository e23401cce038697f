/*
 * Holds the fixed stats for the six player cars as parallel arrays, and builds file names for car
 * and truck images from an id. Each stat getter turns a car id into an array position with
 * getCarIndex and then reads the matching array slot, so the arrays must stay in the same order as
 * carIds. isUnlocked combines that lookup with the cheat flag, the purchase state and the player's
 * coins.
 */
package net.selneren.trafficracer2d.mData;

import net.selneren.trafficracer2d.mAndroidInterface;

public class mCarData {
    /**
     * Car ids are not array positions: id 11 is at index 1, so every per-car array below is
     * indexed through getCarIndex.
     */
    public static final int[] carIds = {2,11,4,6,5,8};
    public static final String path = "Cars/";
    public static final String carName = "player_car";
    public static final String truckName = "truck";
    public static final String PNG = ".png";
    public static final float[] pickUp = {0.005f,0.007f,0.009f,0.011f,0.013f,0.015f};
    public static final float[] speedIncrease = {3.75f,5.625f,7.5f,9.375f,11.25f,13.125f};
    public static final float[] minimumSpeed = {9.375f,11.25f,13.125f,15f,16.875f,22.5f};

    /**
     * Works out to about 2.667.
     */
    public static final float scaledSpeed = 24f / 9f;

    public static final int[] displaySpeed = {120,140,160,180,220,320};
    public static final int[] bhp = {262,306,350,393,481,700};
    public static final int[] health = {2,3,4,5,5,6};
    public static final int[] unlockCoin = {0,10000,20000,40000,80000,150000};

    /**
     * Equals the length of carIds and of each per-car array; the arrays must grow with it.
     */
    public static final int numOfCars = 6;
    public static final int numOfTrucks = 3;

    /**
     * For example, id 2 gives "Cars/player_car2.png". Nothing checks the id, so an unknown id
     * still gives a path.
     */
    public static String getImagePath(int carId){
        return (path + carName + String.valueOf(carId) + PNG);
    }
    /**
     * Same name as getImagePath but without the folder prefix.
     */
    public static String getModelName(int carId){
        return (carName + String.valueOf(carId) + PNG);
    }

    public static String getTruckImagePath(int truckId){
        return (path + truckName + String.valueOf(truckId) + PNG);
    }
    public static String getTruckName(int truckId){
        return (truckName + String.valueOf(truckId) + PNG);
    }
    // unknown ids fall back to the first car
    private static int getCarIndex(int carId) {
        int index = 0;
        for(int i=0; i<carIds.length; i++){
            if(carIds[i] == carId){
                index = i;
                // Stops at the first match; carIds has no duplicates, so each id maps to exactly
                // one index.
                break;
            }
        }
        return index;
    }

    public static float getPickUp(int carId){
        int index = getCarIndex(carId);
        return pickUp[index];
    }
    public static int getHealth(int carId){
        int index = getCarIndex(carId);
        return health[index];
    }
    public static String getBhp(int carId) {
        int index = getCarIndex(carId);
        // Returned as text so it can go straight into a label.
        return String.valueOf(bhp[index]);
    }

    public static int getUnlockScore(int carId) {
        int index = getCarIndex(carId);
        return unlockCoin[index];
    }

    public static float getMinimumSpeed(int carId) {
        int index = getCarIndex(carId);
        return minimumSpeed[index];
    }

    public static float getIncreaseSpeed(int carId) {
        int index = getCarIndex(carId);
        return speedIncrease[index];
    }

    /**
     * Stops at the first true test, so the billing state and the coins are not checked once cheat
     * mode is on. For example, id 11 maps to index 1, and with 15000 coins the check 10000 <=
     * 15000 unlocks it.
     */
    public static boolean isUnlocked(mAndroidInterface androidInterface, int carId, int coin){
        return (androidInterface.isCheat()
                || androidInterface.getBilling().isUnlocked()
                || unlockCoin[getCarIndex(carId)]<=coin);
    }
}
