/*
 * Holds the 480 by 720 camera size as shared interface constants.
 */
package org.cylezo.pietosslite;

public interface WorkoutConstants {
	
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 720;

}
