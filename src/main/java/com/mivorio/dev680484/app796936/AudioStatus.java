/*
 * Namespace for the State enum, whose only value is Paused.
 */
package com.mivorio.dev680484.app796936;

public final class AudioStatus {
	private AudioStatus() {
	}

	public enum State {
		Paused
	}
}
