// Stand-in for the engine's event: an interface was closed.
package net.runelite.api.events;

public class WidgetClosed
{
	private final int groupId;

	public WidgetClosed(int groupId)
	{
		this.groupId = groupId;
	}

	public int getGroupId()
	{
		return groupId;
	}
}
