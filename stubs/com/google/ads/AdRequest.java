// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: an ad request
// with nothing in it. No ad service is reached.
package com.google.ads;

public class AdRequest {
	public AdRequest() {
	}
}
