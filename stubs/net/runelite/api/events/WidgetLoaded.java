// Stand-in for the engine's event: an interface was loaded.
package net.runelite.api.events;

public class WidgetLoaded
{
	private final int groupId;

	public WidgetLoaded(int groupId)
	{
		this.groupId = groupId;
	}

	public int getGroupId()
	{
		return groupId;
	}
}
