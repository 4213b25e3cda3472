// Stand-in for the engine's font ids; nothing draws text here.
package net.runelite.api;

public final class FontID
{
	public static final int BOLD_12 = 1;

	private FontID()
	{
	}
}
