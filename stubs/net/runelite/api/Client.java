// Stand-in for the game engine's client interface: the members the plugins call; standin.Engine implements it.
package net.runelite.api;

import net.runelite.api.packets.ClientPacket;
import net.runelite.api.packets.IsaacCipher;
import net.runelite.api.packets.PacketBufferNode;
import net.runelite.api.packets.PacketWriter;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.events.MenuAutomated;

public interface Client
{
	Widget getWidget(int groupId, int childId);

	default Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getGroupId(), info.getChildId());
	}

	/** Every open interface, each an array of its components. */
	Widget[][] getWidgets();

	/** The open menu, bottom entry first: the last entry is the top one. */
	MenuEntry[] getMenuEntries();

	/** Inserts a new entry at index of the open menu. */
	MenuEntry createMenuEntry(int index);

	Point getMouseCanvasPosition();

	PacketWriter getPacketWriter();

	ClientPacket createClientPacket(int opcode, int length);

	PacketBufferNode preparePacket(ClientPacket packet, IsaacCipher cipher);

	/** Performs an op as a menu entry would, without posting MenuOptionClicked. */
	void interact(MenuAutomated action);
}
