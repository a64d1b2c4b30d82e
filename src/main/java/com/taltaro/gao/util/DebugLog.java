/*
 * Prints messages to standard output only while enabled is true.
 */
package com.taltaro.gao.util;

public class DebugLog {
	public static boolean enabled=true;
	public static void log(Object message){
		if(enabled){
			System.out.println(message);
		}
	}
}
