// Stand-in for the client framework's widget queries.
package net.unethicalite.api.widgets;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class Widgets
{
	private Widgets()
	{
	}

	/** The components of an interface, empty when it is not open. */
	public static List<Widget> get(int groupId)
	{
		List<Widget> widgets = new ArrayList<>();
		for (Widget widget; (widget = Static.getClient().getWidget(groupId, widgets.size())) != null; )
			widgets.add(widget);
		return widgets;
	}
}
