/*
 * Namespace for AdLocation, whose only placement is CONTENT.
 */
package com.mivorio.dev680484.app796936;

public final class AdSettings {
	private AdSettings() {
	}

	public enum AdLocation {
		CONTENT
	}
}
