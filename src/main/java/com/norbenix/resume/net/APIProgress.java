/*
 * Two mutable static counters, both zero at start, shared process-wide.
 */
package com.norbenix.resume.net;

public class APIProgress {
	public static int UPDATE_RESUME_PROGRESS_STATUS = 0;
	public static int CREATE_RESUME_PROGRESS_STATUS = 0;
}
