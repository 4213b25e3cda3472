// Stand-in for the engine's size modes; every size here is absolute.
package net.runelite.api.widgets;

public final class WidgetSizeMode
{
	public static final int ABSOLUTE = 0;

	private WidgetSizeMode()
	{
	}
}
