/*
 * Formats seconds as text; for example, 125 gives 2分5秒 and 45 gives 45秒.
 */
package com.milelia.emsfit.util;

public class TimeUtils {

	public static String getTrainTime(int time) {
		if (time / 60 == 0) {
			return time + "秒";
		} else {
			return time / 60+ "分" + time % 60 + "秒";
		}
	}
}
