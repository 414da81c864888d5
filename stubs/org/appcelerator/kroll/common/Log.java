// Stand-in for the Titanium runtime's Log: writes to standard error.
package org.appcelerator.kroll.common;

public class Log
{
	public static void e(String tag, String msg, Throwable t) {
		// This stub prints to standard error, while Titanium's Log.e writes to Android's log.
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
