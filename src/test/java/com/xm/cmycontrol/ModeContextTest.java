/*
 * Plain JUnit tests of ModeContext.performSelectAdSource and AvailableQueue. A mode is chosen by
 * letter through selectMode. The selector takes the current index, the source count, a list of
 * percentages, and a flag saying whether a change is requested. The tests show: a starts at 0 and
 * moves forward with wrap-around, b always moves forward, c never returns the current index on a
 * change, d follows the percentages, and e keeps the current index. An unknown letter returns 0 in
 * the case tested.
 */
package com.xm.cmycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.xm.cmycontrol.control.AvailableAd;
import com.xm.cmycontrol.control.AvailableQueue;
import com.xm.cmycontrol.mode.ModeContext;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 广告源选择模式与可用队列的规则
 */
public class ModeContextTest {
    /**
     * Empty percentage list, used for the modes that are tested without percentages.
     */
    private static final List<String> NONE = Collections.emptyList();

    private static ModeContext mode(String m) {
        ModeContext mode = new ModeContext();
        mode.selectMode(m);
        return mode;
    }

    @Test
    public void priorityModeStartsFromTheFirstAndChangesToTheNext() {
        ModeContext a = mode("a");
        assertEquals(0, a.performSelectAdSource(2, 3, NONE, false));
        // From index 1 of 3, a change moves to 2; from index 2, a change wraps to 0.
        assertEquals(2, a.performSelectAdSource(1, 3, NONE, true));
        assertEquals(0, a.performSelectAdSource(2, 3, NONE, true));
        assertEquals(0, mode("unknown").performSelectAdSource(1, 3, NONE, false));
    }

    @Test
    public void rotationModeAlwaysTakesTheNext() {
        ModeContext b = mode("b");
        // A current index of -1 means nothing has been chosen yet, and the result is index 0.
        assertEquals(0, b.performSelectAdSource(-1, 3, NONE, false));
        assertEquals(2, b.performSelectAdSource(1, 3, NONE, false));
        assertEquals(0, b.performSelectAdSource(2, 3, NONE, true));
    }

    @Test
    public void randomModeChangeNeverKeepsTheCurrent() {
        ModeContext c = mode("c");
        for (int i = 0; i < 50; i++) {
            // Repeated 50 times because the pick is random; starting from index 1, the result is
            // never 1.
            assertNotEquals(1, c.performSelectAdSource(1, 3, NONE, true));
        }
    }

    @Test
    public void proportionModeFollowsTheRunningPercentages() {
        ModeContext d = mode("d");
        // With shares of 0 and 100, every plain selection goes to index 1.
        List<String> onlySecond = Arrays.asList("0", "100");
        for (int i = 0; i < 20; i++) {
            assertEquals(1, d.performSelectAdSource(0, 2, onlySecond, false));
        }
        // A requested change from index 1 returns 0, even though index 0 has a 0 share.
        assertEquals(0, d.performSelectAdSource(1, 2, onlySecond, true));
    }

    @Test
    public void fixedModeKeepsTheCurrent() {
        ModeContext e = mode("e");
        assertEquals(1, e.performSelectAdSource(1, 3, NONE, true));
        // Even in fixed mode, a current index of -1 yields 0.
        assertEquals(0, e.performSelectAdSource(-1, 3, NONE, false));
    }

    @Test
    public void queueGivesTheHighestPrioritySourceFirstAndByName() {
        AvailableQueue queue = new AvailableQueue();
        queue.offer(new AvailableAd(2, null));
        queue.offer(new AvailableAd(0, null));
        queue.offer(new AvailableAd(0, null));
        // The two entries with priority 0 and a null ad count as one, so the size is 2.
        assertEquals(2, queue.size());
        // Polling returns priority 0 before priority 2, and returns null once the queue is empty.
        assertEquals(0, queue.poll().getPriority());
        assertEquals(2, queue.poll().getPriority());
        assertEquals(null, queue.poll());
    }
}
