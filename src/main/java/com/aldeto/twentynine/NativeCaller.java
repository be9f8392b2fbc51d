/*
 * Declares static native methods whose bodies are implemented outside Java through JNI.
 */
package com.aldeto.twentynine;

public class NativeCaller {
	
	public static native String abc(int x);
	
	
	public static native boolean b();
	
	
	
	public static native int R(int x); 
	
	
}
