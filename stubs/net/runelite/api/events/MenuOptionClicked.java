// Stand-in for the engine's event: a menu entry was picked; a consumed one is not performed.
package net.runelite.api.events;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.widgets.Widget;

public class MenuOptionClicked
{
	private final MenuEntry entry;
	private boolean consumed;

	public MenuOptionClicked(MenuEntry entry)
	{
		this.entry = entry;
	}

	public String getMenuOption()
	{
		return entry.getOption();
	}

	public String getMenuTarget()
	{
		return entry.getTarget();
	}

	public MenuAction getMenuAction()
	{
		return entry.getType();
	}

	public int getId()
	{
		return entry.getIdentifier();
	}

	public int getParam0()
	{
		return entry.getParam0();
	}

	public int getParam1()
	{
		return entry.getParam1();
	}

	/** No entry here is an item's. */
	public int getItemId()
	{
		return -1;
	}

	public Widget getWidget()
	{
		return entry.getWidget();
	}

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
