/*
 * Plain mutable record of one run: player name, coins, car id, level, average speed, distance and
 * played time. Each sits behind a getter and setter that store the value as given, with no checks.
 */
package net.selneren.trafficracer2d.mData;

public class mScoreData {
    /**
     * Null until setName is called; the numeric fields start at 0.
     */
    private String name;
    private int coin;
    private int carId;
    private int level;
    private float avgSpeed;
    private float distance;
    private float playedTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(float playedTime) {
        this.playedTime = playedTime;
    }
}
