// Stand-in for the engine's widget listener type; the engine stand-in passes the performed menu entry.
package net.runelite.api.widgets;

import net.runelite.api.MenuEntry;

public interface JavaScriptCallback
{
	void run(MenuEntry event);
}
