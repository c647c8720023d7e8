package com.milelia.emsfit.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The training time as the result screen shows it: seconds alone under a minute, otherwise
 * minutes and the seconds left over.
 */
public class TimeUtilsTest {

    @Test
    public void secondsUnderAMinuteMinutesAndSecondsFromOne() {
        assertEquals("0秒", TimeUtils.getTrainTime(0));
        assertEquals("59秒", TimeUtils.getTrainTime(59));
        assertEquals("1分0秒", TimeUtils.getTrainTime(60));
        // 3725 s is 62 * 60 + 5; minutes are never carried into hours.
        assertEquals("62分5秒", TimeUtils.getTrainTime(3725));
    }
}
