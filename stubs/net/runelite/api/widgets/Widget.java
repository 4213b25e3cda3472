// Stand-in for the engine's interface component: the state the plugins set and read, its bounds within its
// parent, and its ops, which the engine stand-in performs. Layout and drawing hints are taken and dropped,
// since nothing draws here.
package net.runelite.api.widgets;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.MenuAction;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.client.Static;

public class Widget
{
	private final List<Widget> group;
	private final int id;
	private final Widget parent;
	private final int type;
	private boolean hidden;
	private String text = "";
	private String name = "";
	private String[] actions = new String[0];
	private int textColor;
	private int opacity;
	private int originalX;
	private int originalY;
	private int originalWidth;
	private int originalHeight;
	private int xPositionMode;
	private int yPositionMode;
	private JavaScriptCallback onOpListener;

	/** Appends the widget to its interface's components: its child id is its index there. */
	public Widget(List<Widget> group, int groupId, Widget parent, int type)
	{
		this.group = group;
		this.id = groupId << 16 | group.size();
		this.parent = parent;
		this.type = type;
		group.add(this);
	}

	/** The child is appended to the interface whatever the index. */
	public Widget createChild(int index, int type)
	{
		return new Widget(group, WidgetUtil.componentToInterface(id), this, type);
	}

	/** Performs the widget's op of that name, as the engine performs a clicked one. */
	public void interact(String action)
	{
		int op = Arrays.asList(actions).indexOf(action) + 1;
		if (op > 0)
			Static.getClient().interact(MenuAutomated.builder().identifier(op).opcode(MenuAction.CC_OP).param1(id).build());
	}

	public int getId()
	{
		return id;
	}

	public Widget getParent()
	{
		return parent;
	}

	public boolean isVisible()
	{
		return !hidden && (parent == null || parent.isVisible());
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String[] getActions()
	{
		return actions;
	}

	public void setAction(int index, String action)
	{
		if (index >= actions.length)
			actions = Arrays.copyOf(actions, index + 1);
		actions[index] = action;
	}

	public JavaScriptCallback getOnOpListener()
	{
		return onOpListener;
	}

	public void setOnOpListener(JavaScriptCallback onOpListener)
	{
		this.onOpListener = onOpListener;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setOpacity(int opacity)
	{
		this.opacity = opacity;
	}

	public void setOriginalX(int originalX)
	{
		this.originalX = originalX;
	}

	public void setOriginalY(int originalY)
	{
		this.originalY = originalY;
	}

	public void setOriginalWidth(int originalWidth)
	{
		this.originalWidth = originalWidth;
	}

	public void setOriginalHeight(int originalHeight)
	{
		this.originalHeight = originalHeight;
	}

	public void setXPositionMode(int xPositionMode)
	{
		this.xPositionMode = xPositionMode;
	}

	public void setYPositionMode(int yPositionMode)
	{
		this.yPositionMode = yPositionMode;
	}

	/** On the canvas: the original position is the gap to the parent's left or top edge, or else its right or bottom edge. */
	public Rectangle getBounds()
	{
		Rectangle p = parent == null ? new Rectangle() : parent.getBounds();
		int x = xPositionMode == WidgetPositionMode.ABSOLUTE_RIGHT ? p.x + p.width - originalWidth - originalX : p.x + originalX;
		int y = yPositionMode == WidgetPositionMode.ABSOLUTE_BOTTOM ? p.y + p.height - originalHeight - originalY : p.y + originalY;
		return new Rectangle(x, y, originalWidth, originalHeight);
	}

	public void setWidthMode(int widthMode)
	{
	}

	public void setHeightMode(int heightMode)
	{
	}

	public void setFilled(boolean filled)
	{
	}

	public void setFontId(int fontId)
	{
	}

	public void setXTextAlignment(int alignment)
	{
	}

	public void setYTextAlignment(int alignment)
	{
	}

	public void setTextShadowed(boolean shadowed)
	{
	}

	public void setHasListener(boolean hasListener)
	{
	}

	/**
	 * Empty here because getBounds reads the original values on every call. RuneLite applies them
	 * only on revalidate.
	 */
	public void revalidate()
	{
	}

	@Override
	public String toString()
	{
		Rectangle b = getBounds();
		return String.format("%d type=%d text=\"%s\" name=\"%s\" actions=%s colour=%06x opacity=%d bounds=%d,%d %dx%d",
			id, type, text, name, Arrays.toString(actions), textColor, opacity, b.x, b.y, b.width, b.height);
	}
}
