// Stand-in for the engine's named components: those the plugins read, at the stand-in engine's group ids.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	MINIMAP_TOGGLE_RUN_ORB(1, 0),
	DIALOG_NPC_TEXT(2, 0),
	DIALOG_SPRITE_TEXT(3, 0),
	DIALOG2_SPRITE_TEXT(4, 0),
	MINIGAME_DIALOG_TEXT(5, 0),
	DIALOG_NOTIFICATION_TEXT(6, 0);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getChildId()
	{
		return childId;
	}
}
