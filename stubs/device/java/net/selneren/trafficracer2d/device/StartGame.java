// Stand-in for the phone's GL display at start: launches the game on the Phone stand-in, renders
// three seconds of frames and prints what came up. Run by the README's start command; not a test.
package net.selneren.trafficracer2d.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        Phone phone = new Phone();
        phone.seconds(3);
        System.out.println("Shown: " + phone.game().getScreen().getClass().getSimpleName()
                + " after " + phone.graphics().getFrameId() + " frames");
    }
}
