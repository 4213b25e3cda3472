// Stand-in for the engine's position modes: an offset from the parent's left or top by default.
package net.runelite.api.widgets;

public final class WidgetPositionMode
{
	public static final int ABSOLUTE_RIGHT = 1;
	public static final int ABSOLUTE_BOTTOM = 1;

	private WidgetPositionMode()
	{
	}
}
