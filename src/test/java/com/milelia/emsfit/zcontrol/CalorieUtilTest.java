package com.milelia.emsfit.zcontrol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The calories a training segment adds: the mode's base, corrected by height, weight and the
 * average intensity, per 1200, in hundredths, times the segment's length.
 */
public class CalorieUtilTest {

    /**
     * Arguments are height, weight, average intensity, mode and segment length; 170 and 140 are
     * the height and weight that add no correction.
     */
    @Test
    public void theCorrectionsAndRoundingGiveTheSegmentsCalories() {
        // base 500 (mode 6) + intensity 57 counted as 40 = 540; 540 / 1200 = 0.45, six times
        assertEquals(2.7, CalorieUtil.calculateCalorie(170, 140, 57, 6, 6), 1e-9);
        // base 495 (mode 1) + 3 (10 taller) - 8 (20 lighter), intensity 9 counts nothing:
        // 490 / 1200 = 0.408 rounded to 0.41, ten times
        assertEquals(4.1, CalorieUtil.calculateCalorie(180, 120, 9, 1, 10), 1e-9);
        // base 275 (mode 3) - 3 (10 shorter) + 4 (10 heavier) + 90 = 366 / 1200 = 0.305 -> 0.31
        assertEquals(0.31, CalorieUtil.calculateCalorie(160, 150, 100, 3, 1), 1e-9);
    }
}
