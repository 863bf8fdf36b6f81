// Stand-in for the ad service's settings: where a banner is placed.
package com.tutorial.OrganizationalBehavior;

public class AdSettings {
	public enum Placement {
		CONTENT
	}
}
