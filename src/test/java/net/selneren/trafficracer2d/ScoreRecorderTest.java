/*
 * Checks the score recorder on an empty store and after several saves. All scores and per-name
 * scores come back sorted by coins, highest first, and are cut to the limit when one is given. A
 * name's best score keeps every field that was set. Each test has a new recorder on the
 * Robolectric application.
 */
package net.selneren.trafficracer2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.selneren.trafficracer2d.mData.mScoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreRecorderTest {
    private final mScoreRecorder recorder = new mScoreRecorder(RuntimeEnvironment.getApplication());

    /**
     * Every field except name and coins is fixed, so scoresPerName knows the values to read back.
     */
    private void record(String name, int coin) {
        mScoreData score = new mScoreData();
        score.setName(name);
        score.setCoin(coin);
        score.setCarId(11);
        score.setLevel(3);
        score.setAvgSpeed(80.5f);
        score.setDistance(2.25f);
        score.setPlayedTime(95f);
        recorder.setScore(score);
    }

    private static String coins(mScoreData[] scores) {
        StringBuilder text = new StringBuilder();
        // Joins name and coins for each score, separated by spaces, giving strings such as "Bob900
        // Ann700" that check both order and content in one assert.
        for (mScoreData score : scores) text.append(score.getName()).append(score.getCoin()).append(' ');
        return text.toString().trim();
    }

    @Test
    public void anEmptyTableHasNoScores() {
        assertEquals(0, recorder.getAllScores().length);
        assertEquals(0, recorder.getAllScores(5).length);
        assertNull(recorder.getScore("Ann"));
        // With no rows the high score is still an object with a null name, while getScore returns
        // null.
        assertNull(recorder.getHighScore().getName());
        assertFalse(recorder.isScoreFound("Ann"));
    }

    @Test
    public void scoresComeBackBestFirstWithinTheLimit() {
        record("Ann", 300);
        record("Bob", 900);
        // Both of Ann's scores are kept, so a new save does not replace a name's earlier one.
        record("Ann", 700);
        record("Cy", 100);

        assertEquals("Bob900 Ann700 Ann300 Cy100", coins(recorder.getAllScores()));
        // A limit of 2 keeps the two highest scores.
        assertEquals("Bob900 Ann700", coins(recorder.getAllScores(2)));
        assertEquals("Bob900", coins(new mScoreData[]{recorder.getHighScore()}));
    }

    @Test
    public void scoresPerName() {
        record("Ann", 300);
        record("Bob", 900);
        record("Ann", 700);

        assertEquals("Ann700 Ann300", coins(recorder.getScore("Ann", 5)));
        assertEquals("Ann700", coins(recorder.getScore("Ann", 1)));
        mScoreData best = recorder.getScore("Ann");
        assertEquals(700, best.getCoin());
        assertEquals(11, best.getCarId());
        assertEquals(3, best.getLevel());
        assertEquals(80.5f, best.getAvgSpeed(), 0);
        assertEquals(2.25f, best.getDistance(), 0);
        assertEquals(95f, best.getPlayedTime(), 0);
        assertTrue(recorder.isScoreFound("Bob"));
        assertFalse(recorder.isScoreFound("Cy"));
    }
}
