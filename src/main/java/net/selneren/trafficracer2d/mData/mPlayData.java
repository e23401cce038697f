/*
 * Plain mutable holder for one play session: car id, coins collected, total coins and play time,
 * each with its own getter and setter. Every value is kept as a float, including the id and the
 * coin counts.
 */
package net.selneren.trafficracer2d.mData;

public class mPlayData {
    /**
     * Kept as a float, so callers that look up car stats with an int id must convert it first.
     */
    private float carId;
    private float coinCollected;
    private float totalCoins;
    private float playTime;

    public float getPlayTime() {
        return playTime;
    }

    public void setPlayTime(float playTime) {
        this.playTime = playTime;
    }

    public float getCarId() {
        return carId;
    }

    public void setCarId(float carId) {
        this.carId = carId;
    }

    public float getCoinCollected() {
        return coinCollected;
    }

    public void setCoinCollected(float coinCollected) {
        this.coinCollected = coinCollected;
    }

    public float getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(float totalCoins) {
        this.totalCoins = totalCoins;
    }
}
