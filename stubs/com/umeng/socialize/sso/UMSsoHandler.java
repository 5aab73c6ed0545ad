/*
 * Stand-in for the Umeng social SDK's SSO handler base: a share platform; addToSocialSDK makes it
 * one of the platforms offered (kept in a process-wide list, no real authorisation).
 */
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class UMSsoHandler {

	private static final Set<String> PLATFORMS = new LinkedHashSet<String>();

	/** The platform's name, e.g. "qq". */
	protected abstract String getPlatform();

	public void addToSocialSDK() {
		synchronized (PLATFORMS) {
			PLATFORMS.add(getPlatform());
		}
	}

	/** The platforms added so far, in the order first added. */
	public static List<String> getPlatforms() {
		synchronized (PLATFORMS) {
			return new ArrayList<String>(PLATFORMS);
		}
	}
}
