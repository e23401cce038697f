/*
 * Checks how PagedScrollPane snaps after a fling and reports page changes, with no screen. Four
 * 720-wide pages spaced 100 apart in a 720-wide pane put each page 820 pixels after the last;
 * pages count from 1.
 */
package net.selneren.trafficracer2d.mUtilities;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.IntArray;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class PagedScrollPaneTest {
    static {
        // scene2d looks for an application and its files, which this test has none of
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class}, (proxy, method, args) -> null);
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class}, (proxy, method, args) -> null);
    }

    private final IntArray changes = new IntArray();
    private final PagedScrollPane pane = new PagedScrollPane() {
        @Override
        public void onPageChanged(int page) {
            changes.add(page);
        }
    };

    public PagedScrollPaneTest() {
        for (int p = 0; p < 4; p++) {
            Actor page = new Actor();
            page.setSize(720, 720);
            pane.addPage(page);
        }
        pane.setPageSpacing(100);
        pane.setSize(720, 720);
        pane.setFlingTime(0.5f);
        pane.layout();
    }

    private void flingAndSettle(float velocityX) {
        pane.fling(0.5f, velocityX, 0);
        // 120 frames of 1/60 s give two seconds, well past the half-second fling time, so the pane
        // has settled before anything is checked.
        for (int frame = 0; frame < 120; frame++) pane.act(1 / 60f);
    }

    @Test
    public void aFlingSnapsToTheNearestPageOnce() {
        flingAndSettle(-6400);
        assertEquals(3, pane.getCurrentPage());
        // Page 3 starts two steps past page 1, at 2 * 820 = 1640, and the change is reported once
        // even though the scroll passed page 2.
        assertEquals(2 * 820, pane.getScrollX(), 0);
        assertEquals(IntArray.with(3), changes);
    }

    @Test
    public void aFlingPastTheEndsSnapsToTheFirstOrLastPage() {
        flingAndSettle(-100000);
        // A fling far past either end stops on the last page, 4, or the first, 1.
        assertEquals(4, pane.getCurrentPage());
        flingAndSettle(100000);
        assertEquals(1, pane.getCurrentPage());
        assertEquals(IntArray.with(4, 1), changes);
    }
}
