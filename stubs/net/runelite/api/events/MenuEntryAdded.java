// Stand-in for the engine's event: an entry was added to the menu being built.
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

public class MenuEntryAdded
{
	private final MenuEntry entry;

	public MenuEntryAdded(MenuEntry entry)
	{
		this.entry = entry;
	}

	public String getOption()
	{
		return entry.getOption();
	}
}
