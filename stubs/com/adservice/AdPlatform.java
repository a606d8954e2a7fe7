// Stand-in for the ad/platform service that GameActivity reports to: it shows nothing and only
// records each call, in order, so a run can see what the game asked of it.
package com.adservice;

import java.util.ArrayList;
import java.util.List;

public class AdPlatform {
	public final List<String> calls = new ArrayList<>();

	public void onContinueBlocked() {
		calls.add("onContinueBlocked");
	}

	public void showInterstitial() {
		calls.add("showInterstitial");
	}
}
