/*
 * Two static ints, width and height, that stay 0 until something assigns them.
 */
package com.tutorial.OrganizationalBehavior;

/**
 * The largest bitmap a hardware canvas takes, as the texture size probes record it on their first
 * draw.
 */
public class TextureLimits {
	public static int maxWidth;
	public static int maxHeight;
}
