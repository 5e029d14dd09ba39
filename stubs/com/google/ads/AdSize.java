/*
 * Stand-in for the ad service's banner sizes, not the real SDK: only the size that Logo asks for.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
