// Stand-in for the engine's menu entry: an option, a target, a type and the widget op it performs.
package net.runelite.api;

import net.runelite.api.widgets.Widget;

public class MenuEntry
{
	private String option = "";
	private String target = "";
	private MenuAction type = MenuAction.RUNELITE;
	private int identifier;
	private int param1 = -1;
	private Widget widget;

	public MenuEntry()
	{
	}

	/** The op of a widget: identifier is the op's number, from 1; param1 is the widget's id. */
	public MenuEntry(Widget widget, int identifier)
	{
		this.option = widget.getActions()[identifier - 1];
		this.target = widget.getName();
		this.type = MenuAction.CC_OP;
		this.identifier = identifier;
		this.param1 = widget.getId();
		this.widget = widget;
	}

	public MenuEntry setOption(String option)
	{
		this.option = option;
		return this;
	}

	public MenuEntry setTarget(String target)
	{
		this.target = target;
		return this;
	}

	public MenuEntry setType(MenuAction type)
	{
		this.type = type;
		return this;
	}

	public String getOption()
	{
		return option;
	}

	public String getTarget()
	{
		return target;
	}

	public MenuAction getType()
	{
		return type;
	}

	public int getIdentifier()
	{
		return identifier;
	}

	/** No entry here has a child index. */
	public int getParam0()
	{
		return -1;
	}

	public int getParam1()
	{
		return param1;
	}

	public Widget getWidget()
	{
		return widget;
	}
}
