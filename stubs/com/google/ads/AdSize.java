// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: the banner size
// that the game asks for, as a plain token.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
