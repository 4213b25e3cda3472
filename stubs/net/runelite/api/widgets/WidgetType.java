// Stand-in for the engine's component types.
package net.runelite.api.widgets;

public final class WidgetType
{
	public static final int LAYER = 0;
	public static final int RECTANGLE = 1;
	public static final int TEXT = 2;

	private WidgetType()
	{
	}
}
