/*
 * An enum of player states that holds only Paused, sent by its name in intents.
 */
package com.tutorial.OrganizationalBehavior;

/**
 * The audio player, as far as its broadcasts tell of it.
 */
public class AudioPlayer {
	public enum State {
		Paused
	}
}
