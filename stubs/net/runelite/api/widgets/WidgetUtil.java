// Stand-in for the engine's component id helpers: an id is the group id in its high 16 bits, the child id below.
package net.runelite.api.widgets;

public final class WidgetUtil
{
	private WidgetUtil()
	{
	}

	public static int componentToInterface(int id)
	{
		return id >>> 16;
	}
}
