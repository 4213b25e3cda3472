// Stand-in for the engine's text alignments; nothing draws text here.
package net.runelite.api.widgets;

public final class WidgetTextAlignment
{
	public static final int CENTER = 1;

	private WidgetTextAlignment()
	{
	}
}
