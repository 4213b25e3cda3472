/*
 * Adds a "Rest" entry next to the run orb's "Toggle Run" option while the mouse is over the orb,
 * and handles a click on it by queuing a packet itself. The two handlers share no state; the click
 * handler finds the entry only by the option text and RUNELITE type that the add handler set.
 */
package net.runelite.client.plugins;

import java.awt.Point;
import java.awt.Rectangle;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.packets.PacketWriter;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import net.unethicalite.client.Static;

@PluginDescriptor(
	name = "Run Orb Rest Option",
	description = "Adds a 'Rest' option to the Run orb",
	enabledByDefault = true,
	tags = {"run", "orb", "right-click"}
)
public class RunOrbRestPlugin extends Plugin
{
	@Inject
	private Client client;

	@Inject
	private TooltipManager tooltipManager;

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		if (!event.getOption().equals("Toggle Run"))
			return;

		// Matching "Toggle Run" alone is not enough, so the mouse must also be inside the orb
		// widget's bounds before Rest is added.
		Widget widget = client.getWidget(WidgetInfo.MINIMAP_TOGGLE_RUN_ORB);
		if (widget != null)
		{
			Rectangle bounds = widget.getBounds();
			Point mouse = client.getMouseCanvasPosition().getAwtPoint();
			if (bounds.contains(mouse.getX(), mouse.getY()))
			{
				int index = client.getMenuEntries().length;

				// With three entries the new one is created at index 2; with none it stays 0, so
				// the index never goes negative.
				if (index > 0)
					index--;

				client.createMenuEntry(index)
					.setOption("Rest")
					.setTarget("")
					.setType(MenuAction.RUNELITE);
			}
		}
	}

	// Sends client packet 108 directly when "Rest" is clicked
	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		// Matches the option text and the RUNELITE type of the entry added above, so another
		// entry labelled "Rest" keeps its own action.
		if (event.getMenuOption().equals("Rest") && event.getMenuAction() == MenuAction.RUNELITE)
		{
			event.consume();
			Client client = Static.getClient();
			PacketWriter writer = client.getPacketWriter();
			// The packet is built with a zero second argument and the writer's ISAAC cipher before
			// it is queued.
			writer.queuePacket(client.preparePacket(client.createClientPacket(108, 0), writer.getIsaacCipher()));
		}
	}
}
