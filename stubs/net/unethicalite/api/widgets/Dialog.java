// Stand-in for the client framework's dialog helpers.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public final class Dialog
{
	private Dialog()
	{
	}

	/** Presses space on the shown NPC dialog: the engine performs its "Continue". */
	public static void continueSpace()
	{
		Widget dialog = Static.getClient().getWidget(WidgetInfo.DIALOG_NPC_TEXT);
		if (dialog != null)
			dialog.interact("Continue");
	}
}
