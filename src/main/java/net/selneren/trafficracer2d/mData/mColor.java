/*
 * Shared colour constant built from a hex string.
 */
package net.selneren.trafficracer2d.mData;

import com.badlogic.gdx.graphics.Color;

public class mColor {
    public static final Color black = Color.valueOf("#212121");
}
