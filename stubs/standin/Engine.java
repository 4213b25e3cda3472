// Stand-in for the game engine behind Client: no rendering and no real time. It holds the open interfaces, the
// menu, the mouse and the connection to the server, and runs frames and performs clicks as its console asks.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Point;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.packets.ClientPacket;
import net.runelite.api.packets.IsaacCipher;
import net.runelite.api.packets.PacketBufferNode;
import net.runelite.api.packets.PacketWriter;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.api.widgets.WidgetType;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.events.MenuAutomated;

/**
 * Simulates a client engine driven by text commands: it keeps interfaces as widget lists keyed by
 * group id, in ascending group order, builds right-click menus from the visible widgets under a
 * point, and posts menu and widget events on the event bus. When no subscriber consumes a click,
 * the op runs through the widget's listener, closes its group, or goes out as a packet of a
 * four-byte widget id and a one-byte op. connect must run before runConsole, since the console
 * closes that socket at the end and send writes through its packet writer.
 */
@Singleton
public class Engine implements Client
{
	/** The engine's own packets, each with a widget id and an op number as payload. */
	static final int OP_PACKET = 1;
	static final int CONTINUE_PACKET = 2;

	private final Map<Integer, List<Widget>> interfaces = new TreeMap<>();
	private final List<MenuEntry> menu = new ArrayList<>();
	private Point mouse = new Point(0, 0);
	private Socket socket;
	private PacketWriter packetWriter;

	@Inject
	private EventBus eventBus;

	@Inject
	private ClientThread clientThread;

	public Engine()
	{
		add(WidgetInfo.MINIMAP_TOGGLE_RUN_ORB.getGroupId(), null, WidgetType.RECTANGLE, "Run", 700, 100, 30, 30, "Toggle Run");
	}

	public void connect(String host, int port) throws IOException
	{
		socket = new Socket(host, port);
		packetWriter = new PacketWriter(socket.getOutputStream());
	}

	/** Takes one command a line until quit or the end of input, then drops the connection. */
	public void runConsole(InputStream input) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		for (String line; (line = reader.readLine()) != null && !line.trim().equals("quit"); )
		{
			String[] words = line.trim().split(" ", 2);
			String arg = words.length > 1 ? words[1] : "";
			try
			{
				runCommand(words[0], arg);
			}
			catch (IllegalArgumentException | IndexOutOfBoundsException e)
			{
				System.out.println("Bad command: " + line);
			}
		}
		socket.close();
	}

	private void runCommand(String command, String arg)
	{
		switch (command)
		{
			case "open":
				String[] parts = arg.split(" ", 2);
				openInterface(Integer.parseInt(parts[0]), parts[1].split(";"));
				break;
			case "dialog":
				int groupId = WidgetInfo.DIALOG_NPC_TEXT.getGroupId();
				interfaces.remove(groupId);
				add(groupId, null, WidgetType.TEXT, arg, 100, 360, 400, 60, "Continue");
				eventBus.post(new WidgetLoaded(groupId));
				break;
			case "menu":
				String[] xy = arg.split(" ");
				openMenu(new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
				break;
			case "choose":
				MenuEntry entry = menu.stream().filter(e -> e.getOption().equals(arg)).findFirst().orElse(null);
				if (entry == null)
				{
					System.out.println("No menu option: " + arg);
					break;
				}
				menu.clear();
				click(entry);
				break;
			case "click":
				clickWidget(arg);
				break;
			case "tick":
				for (int frames = arg.isEmpty() ? 1 : Integer.parseInt(arg); frames > 0; frames--)
				{
					clientThread.runFrame();
					eventBus.post(new ClientTick());
				}
				break;
			case "look":
				visibleWidgets().forEach(System.out::println);
				break;
			default:
				throw new IllegalArgumentException(command);
		}
	}

	/** The server opens an interface: a root, a title and rows, then a close button. */
	private void openInterface(int groupId, String[] texts)
	{
		interfaces.remove(groupId);
		Widget root = add(groupId, null, WidgetType.LAYER, "", 100, 50, 400, 300, null);
		for (int i = 0; i < texts.length; i++)
			add(groupId, root, WidgetType.TEXT, texts[i], 10, 10 + 30 * i, 300, 25, i == 0 ? null : "Select");
		add(groupId, root, WidgetType.TEXT, "X", 370, 10, 20, 20, "Close");
		eventBus.post(new WidgetLoaded(groupId));
	}

	private Widget add(int groupId, Widget parent, int type, String text, int x, int y, int width, int height, String action)
	{
		Widget widget = new Widget(interfaces.computeIfAbsent(groupId, g -> new ArrayList<>()), groupId, parent, type);
		widget.setText(text);
		widget.setOriginalX(x);
		widget.setOriginalY(y);
		widget.setOriginalWidth(width);
		widget.setOriginalHeight(height);
		if (action != null)
			widget.setAction(0, action);
		return widget;
	}

	private List<Widget> visibleWidgets()
	{
		List<Widget> widgets = new ArrayList<>();
		for (List<Widget> group : interfaces.values())
		{
			for (Widget widget : group)
			{
				if (widget.isVisible())
					widgets.add(widget);
			}
		}
		return widgets;
	}

	/** A right-click: "Cancel", then each op of each widget under the mouse; prints the menu, top entry first. */
	private void openMenu(Point point)
	{
		mouse = point;
		menu.clear();
		addMenuEntry(new MenuEntry().setOption("Cancel").setType(MenuAction.CANCEL));
		for (Widget widget : visibleWidgets())
		{
			if (!widget.getBounds().contains(point.getAwtPoint()))
				continue;
			for (int op = 1; op <= widget.getActions().length; op++)
			{
				if (widget.getActions()[op - 1] != null)
					addMenuEntry(new MenuEntry(widget, op));
			}
		}
		List<String> options = new ArrayList<>();
		menu.forEach(e -> options.add(0, e.getOption()));
		System.out.println("Menu: " + String.join(", ", options));
	}

	private void addMenuEntry(MenuEntry entry)
	{
		menu.add(entry);
		eventBus.post(new MenuEntryAdded(entry));
	}

	/** A left-click on the first widget with an op whose text, name or an op holds the text. */
	private void clickWidget(String text)
	{
		for (Widget widget : visibleWidgets())
		{
			String[] actions = widget.getActions();
			if (actions.length > 0 && (widget.getText().contains(text) || widget.getName().contains(text)
				|| Arrays.stream(actions).anyMatch(a -> a != null && a.contains(text))))
			{
				click(new MenuEntry(widget, 1));
				return;
			}
		}
		System.out.println("Nothing to click: " + text);
	}

	private void click(MenuEntry entry)
	{
		MenuOptionClicked event = new MenuOptionClicked(entry);
		eventBus.post(event);
		if (!event.isConsumed())
			perform(entry);
	}

	/** Runs a widget op: its listener, else "Close" and "Continue" close the interface, else the server gets it. */
	private void perform(MenuEntry entry)
	{
		Widget widget = entry.getWidget();
		if (entry.getType() != MenuAction.CC_OP || widget == null)
			return;
		int groupId = WidgetUtil.componentToInterface(widget.getId());
		if (widget.getOnOpListener() != null)
			widget.getOnOpListener().run(entry);
		else if (entry.getOption().equals("Close"))
			close(groupId);
		else if (entry.getOption().equals("Continue"))
		{
			send(CONTINUE_PACKET, widget.getId(), entry.getIdentifier());
			close(groupId);
		}
		else
			send(OP_PACKET, widget.getId(), entry.getIdentifier());
	}

	private void close(int groupId)
	{
		if (interfaces.remove(groupId) != null)
			eventBus.post(new WidgetClosed(groupId));
	}

	private void send(int opcode, int widgetId, int op)
	{
		PacketBufferNode node = preparePacket(createClientPacket(opcode, 5), packetWriter.getIsaacCipher());
		node.getPacketBuffer().putInt(widgetId).put((byte) op);
		packetWriter.queuePacket(node);
	}

	@Override
	public Widget getWidget(int groupId, int childId)
	{
		List<Widget> group = interfaces.get(groupId);
		return group != null && childId >= 0 && childId < group.size() ? group.get(childId) : null;
	}

	@Override
	public Widget[][] getWidgets()
	{
		return interfaces.values().stream().map(g -> g.toArray(new Widget[0])).toArray(Widget[][]::new);
	}

	@Override
	public MenuEntry[] getMenuEntries()
	{
		return menu.toArray(new MenuEntry[0]);
	}

	@Override
	public MenuEntry createMenuEntry(int index)
	{
		MenuEntry entry = new MenuEntry();
		menu.add(index, entry);
		return entry;
	}

	@Override
	public Point getMouseCanvasPosition()
	{
		return mouse;
	}

	@Override
	public PacketWriter getPacketWriter()
	{
		return packetWriter;
	}

	@Override
	public ClientPacket createClientPacket(int opcode, int length)
	{
		return new ClientPacket(opcode, length);
	}

	@Override
	public PacketBufferNode preparePacket(ClientPacket packet, IsaacCipher cipher)
	{
		// The cipher argument is ignored here, so the opcode goes out unencoded, unlike the game
		// client, which encodes each outgoing opcode with the ISAAC cipher.
		return new PacketBufferNode(packet);
	}

	@Override
	public void interact(MenuAutomated action)
	{
		int id = action.getParam1();
		Widget widget = getWidget(WidgetUtil.componentToInterface(id), id & 0xffff);
		if (widget != null && action.getOpcode() == MenuAction.CC_OP)
			perform(new MenuEntry(widget, action.getIdentifier()));
	}
}
