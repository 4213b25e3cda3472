/*
 * Adds a Confirm button to the game-mode setup interface, which it finds by its visible title
 * text. A mode click is recorded and labelled there, and is replayed only when the player presses
 * the button. Menu clicks on the interface are captured as MenuAutomated records, and the button
 * shows the chosen label and dims until a selection exists. Confirming replays the click on the
 * client thread. The tick handler then watches dialog text for the chosen mode's keyword, presses
 * continue when it appears, closes the interface two ticks later, and resends the click if the
 * dialog never shows. State is reset when the interface closes or the plugin shuts down.
 */
package net.runelite.client.plugins.runeunique;

import com.google.inject.Inject;

import java.util.Locale;

import net.runelite.api.Client;
import net.runelite.api.FontID;
import net.runelite.api.MenuAction;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.api.widgets.WidgetPositionMode;
import net.runelite.api.widgets.WidgetSizeMode;
import net.runelite.api.widgets.WidgetTextAlignment;
import net.runelite.api.widgets.WidgetType;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.Text;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@PluginDescriptor(
	name = "Rune-Unique Game Mode Confirm",
	enabledByDefault = true
)
public class RuneUniqueModeConfirmPlugin extends Plugin
{
	private static final String MODE_SETUP_TITLE = "Game Mode Setup";
	private static final String CONFIRM_ACTION = "Confirm";
	private static final int CONFIRM_WIDTH = 120;
	private static final int CONFIRM_HEIGHT = 22;
	private static final int CONFIRM_MARGIN = 8;
	/**
	 * Client ticks allowed after each send for the matching dialog to appear before a resend is
	 * tried.
	 */
	private static final int CONTINUE_DELAY_TICKS = 6;
	/**
	 * Total sends, including the first: one initial send plus up to two resends.
	 */
	private static final int MAX_CONFIRM_ATTEMPTS = 3;
	/**
	 * The rectangle's fill is taken from its text colour, so these RGB values colour the button
	 * body.
	 */
	private static final int CONFIRM_BG_COLOR = 0x6e522b;
	private static final int CONFIRM_BG_COLOR_DISABLED = 0x3a2c16;
	private static final int CONFIRM_TEXT_COLOR = 0xffffff;
	private static final int CONFIRM_TEXT_COLOR_DISABLED = 0xb0b0b0;

	@Inject
	private Client client;

	@Inject
	private ClientThread clientThread;

	/**
	 * -1 means no setup interface is tracked, which also keeps the button hidden.
	 */
	private int modeSetupGroupId = -1;
	private Widget confirmBg;
	private Widget confirmText;
	/**
	 * Recorded mode click awaiting confirmation; null greys out the button and makes it do
	 * nothing.
	 */
	private MenuAutomated lastSelection;
	private String lastSelectionKeyword;
	private String lastSelectionLabel;
	/**
	 * Last mode named by any click on the interface; used when a selection's own text names no
	 * mode.
	 */
	private String currentModeLabel;
	private String currentModeKeyword;
	/**
	 * Copy of the confirmed click, kept so it can be resent while the dialog has not appeared.
	 */
	private MenuAutomated pendingSelection;
	private int pendingContinueTicks = 0;
	/**
	 * Counts down after continue is pressed; the interface is closed when it reaches zero.
	 */
	private int pendingCloseTicks = 0;
	private int confirmAttemptsRemaining = 0;

	@Override
	protected void startUp()
	{
		// Catches a setup interface that was already open when the plugin started.
		clientThread.invokeLater(this::scanForModeSetup);
	}

	@Override
	protected void shutDown()
	{
		modeSetupGroupId = -1;
		// With no setup interface tracked, this hides the button and its text before they are dropped.
		updateConfirmVisibility();
		confirmBg = null;
		confirmText = null;
		lastSelection = null;
		lastSelectionKeyword = null;
		lastSelectionLabel = null;
		currentModeLabel = null;
		currentModeKeyword = null;
		pendingSelection = null;
		pendingContinueTicks = 0;
		pendingCloseTicks = 0;
		confirmAttemptsRemaining = 0;
	}

	@Subscribe
	private void onWidgetLoaded(WidgetLoaded event)
	{
		int groupId = event.getGroupId();
		// Only the group id is captured, and the title search runs later on the client thread.
		clientThread.invokeLater(() -> handleWidgetLoaded(groupId));
	}

	@Subscribe
	private void onWidgetClosed(WidgetClosed event)
	{
		if (event.getGroupId() != modeSetupGroupId)
		{
			return;
		}

		// Every piece of selection and pending state is tied to this interface, so all of it is
		// dropped together with the button.
		modeSetupGroupId = -1;
		lastSelection = null;
		lastSelectionKeyword = null;
		lastSelectionLabel = null;
		currentModeLabel = null;
		currentModeKeyword = null;
		pendingSelection = null;
		pendingContinueTicks = 0;
		pendingCloseTicks = 0;
		confirmAttemptsRemaining = 0;
		if (confirmBg != null)
		{
			confirmBg.setHidden(true);
		}
		if (confirmText != null)
		{
			confirmText.setHidden(true);
		}
		confirmBg = null;
		confirmText = null;
	}

	@Subscribe
	private void onMenuOptionClicked(MenuOptionClicked event)
	{
		if (modeSetupGroupId == -1)
		{
			// Lazy discovery, in case the load event was missed or came before the title text was
			// set.
			Widget title = findTitleWidget();
			if (title == null)
			{
				return;
			}
			modeSetupGroupId = WidgetUtil.componentToInterface(title.getId());
			ensureConfirmWidgets(title);
			updateConfirmVisibility();
		}

		Widget widget = event.getWidget();
		// Without a widget, param1 is used as the component id, from which the interface id is
		// derived.
		int widgetId = widget != null ? widget.getId() : event.getParam1();
		if (widgetId != -1)
		{
			int groupId = WidgetUtil.componentToInterface(widgetId);
			// Clicks in other interfaces are ignored unless their text names a mode or a mode row.
			if (modeSetupGroupId != -1
				&& groupId != modeSetupGroupId
				&& !isModeSetupRelated(event, widget))
			{
				return;
			}
		}

		String option = Text.removeTags(event.getMenuOption());
		// Confirm, Close/Exit, clicks on the button itself and Cancel must never be stored as the
		// mode selection.
		if (option != null && CONFIRM_ACTION.equalsIgnoreCase(option.trim()))
		{
			return;
		}

		if (isCloseOption(option))
		{
			return;
		}

		if (confirmBg != null && widget != null && widget.getId() == confirmBg.getId())
		{
			return;
		}

		MenuAction action = event.getMenuAction();
		if (action == MenuAction.CANCEL)
		{
			return;
		}

		String widgetText = widget != null ? widget.getText() : null;
		// Runs before the selection check, so the fallback mode label is refreshed by any click
		// that names a mode.
		updateCurrentMode(widgetText, event.getMenuTarget());
		if (isModeSelectionClick(widgetText, event.getMenuTarget()))
		{
			// The click's menu parameters are copied so that it can be replayed exactly when
			// confirmed.
			lastSelection = MenuAutomated.builder()
				.identifier(event.getId())
				.opcode(action)
				.param0(event.getParam0())
				.param1(event.getParam1())
				.itemId(event.getItemId())
				.build();
			lastSelectionLabel = resolveModeLabel(widgetText, event.getMenuTarget());
			lastSelectionKeyword = resolveModeKeyword(lastSelectionLabel);
			updateConfirmVisibility();
		}
	}

	@Subscribe
	private void onClientTick(ClientTick tick)
	{
		// Wait for the mode dialog to appear; resend the selection if it never does
		if (pendingContinueTicks > 0)
		{
			pendingContinueTicks--;
			// The dialog is checked on every tick of the window, not only at its end.
			if (shouldAutoContinueDialog())
			{
				Dialog.continueSpace();
				pendingContinueTicks = 0;
				// Gives the dialog two ticks to advance before the interface is closed.
				pendingCloseTicks = 2;
				pendingSelection = null;
				confirmAttemptsRemaining = 0;
				return;
			}
			// The window ran out without a matching dialog.
			if (pendingContinueTicks == 0)
			{
				retryPendingSelection();
			}
		}
		else if (pendingCloseTicks > 0)
		{
			pendingCloseTicks--;
			if (pendingCloseTicks == 0)
			{
				closeModeSetup();
			}
		}
	}

	private void scanForModeSetup()
	{
		Widget title = findTitleWidget();
		if (title == null)
		{
			return;
		}

		modeSetupGroupId = WidgetUtil.componentToInterface(title.getId());
		ensureConfirmWidgets(title);
		updateConfirmVisibility();
	}

	private void handleWidgetLoaded(int groupId)
	{
		Widget title = findTitleWidget(groupId);
		if (title == null)
		{
			return;
		}

		modeSetupGroupId = groupId;
		ensureConfirmWidgets(title);
		updateConfirmVisibility();
	}

	private Widget findTitleWidget()
	{
		Widget[][] widgets = client.getWidgets();
		if (widgets == null)
		{
			return null;
		}

		// Returns the first visible widget in any loaded interface whose stripped text is the
		// title.
		for (Widget[] group : widgets)
		{
			if (group == null)
			{
				continue;
			}
			for (Widget widget : group)
			{
				if (widget == null || !widget.isVisible())
				{
					continue;
				}
				if (isModeSetupTitle(widget.getText()))
				{
					return widget;
				}
			}
		}

		return null;
	}

	private Widget findTitleWidget(int groupId)
	{
		// Same title test as the full scan, limited to one interface.
		for (Widget widget : Widgets.get(groupId))
		{
			if (widget == null || !widget.isVisible())
			{
				continue;
			}
			if (isModeSetupTitle(widget.getText()))
			{
				return widget;
			}
		}

		return null;
	}

	private boolean isModeSetupTitle(String text)
	{
		if (text == null)
		{
			return false;
		}

		String stripped = Text.removeTags(text).trim();
		// For example, "<col=ff981f>Game Mode Setup</col> " matches once tags and spaces are
		// removed.
		return MODE_SETUP_TITLE.equalsIgnoreCase(stripped);
	}

	/**
	 * The button is a rectangle with a text child laid over it, both anchored CONFIRM_MARGIN from
	 * the bottom-right of the title's parent: with right/bottom anchors the x and y offsets are the
	 * gaps to the parent's right and bottom edges.
	 */
	private void ensureConfirmWidgets(Widget titleWidget)
	{
		// Falls back to the root component of the tracked interface; handleWidgetLoaded sets that
		// id before calling here.
		Widget parent = titleWidget.getParent();
		if (parent == null)
		{
			parent = client.getWidget(modeSetupGroupId, 0);
		}
		if (parent == null)
		{
			return;
		}

		// Stops repeated scans from stacking duplicate buttons on the same parent.
		if (confirmBg != null && confirmBg.getParent() == parent)
		{
			return;
		}

		confirmBg = parent.createChild(-1, WidgetType.RECTANGLE);
		confirmBg.setFilled(true);
		confirmBg.setOpacity(200);
		confirmBg.setTextColor(CONFIRM_BG_COLOR);
		confirmBg.setXPositionMode(WidgetPositionMode.ABSOLUTE_RIGHT);
		confirmBg.setYPositionMode(WidgetPositionMode.ABSOLUTE_BOTTOM);
		confirmBg.setOriginalWidth(CONFIRM_WIDTH);
		confirmBg.setOriginalHeight(CONFIRM_HEIGHT);
		confirmBg.setOriginalX(CONFIRM_MARGIN);
		confirmBg.setOriginalY(CONFIRM_MARGIN);
		confirmBg.setWidthMode(WidgetSizeMode.ABSOLUTE);
		confirmBg.setHeightMode(WidgetSizeMode.ABSOLUTE);
		confirmBg.setName(CONFIRM_ACTION);
		confirmBg.setAction(0, CONFIRM_ACTION);
		confirmBg.setHasListener(true);
		// Clicking the rectangle runs the confirm step; the text child has no listener of its own.
		confirmBg.setOnOpListener((JavaScriptCallback) ev -> handleConfirm());
		confirmBg.revalidate();

		confirmText = parent.createChild(-1, WidgetType.TEXT);
		confirmText.setFontId(FontID.BOLD_12);
		confirmText.setXPositionMode(WidgetPositionMode.ABSOLUTE_RIGHT);
		confirmText.setYPositionMode(WidgetPositionMode.ABSOLUTE_BOTTOM);
		confirmText.setOriginalWidth(CONFIRM_WIDTH);
		confirmText.setOriginalHeight(CONFIRM_HEIGHT);
		confirmText.setOriginalX(CONFIRM_MARGIN);
		confirmText.setOriginalY(CONFIRM_MARGIN);
		confirmText.setWidthMode(WidgetSizeMode.ABSOLUTE);
		confirmText.setHeightMode(WidgetSizeMode.ABSOLUTE);
		confirmText.setXTextAlignment(WidgetTextAlignment.CENTER);
		confirmText.setYTextAlignment(WidgetTextAlignment.CENTER);
		confirmText.setTextShadowed(true);
		confirmText.revalidate();
	}

	private void updateConfirmVisibility()
	{
		// Shown whenever an interface is tracked, and enabled only while a click is recorded. For
		// example, label "Hardcore" gives "Confirm Hardcore".
		boolean show = modeSetupGroupId != -1;
		boolean enabled = lastSelection != null;
		String buttonText = lastSelectionLabel == null ? CONFIRM_ACTION : CONFIRM_ACTION + " " + lastSelectionLabel;
		if (confirmBg != null)
		{
			confirmBg.setHidden(!show);
			confirmBg.setTextColor(enabled ? CONFIRM_BG_COLOR : CONFIRM_BG_COLOR_DISABLED);
			confirmBg.setOpacity(enabled ? 200 : 120);
		}
		if (confirmText != null)
		{
			confirmText.setHidden(!show);
			confirmText.setTextColor(enabled ? CONFIRM_TEXT_COLOR : CONFIRM_TEXT_COLOR_DISABLED);
			confirmText.setText(buttonText);
		}
	}

	private void handleConfirm()
	{
		if (lastSelection == null)
		{
			return;
		}

		MenuAutomated selection = lastSelection;
		// Clearing the selection before sending dims the button, so a second press cannot queue
		// another send. The label stays visible.
		lastSelection = null;
		pendingSelection = selection;
		pendingCloseTicks = 0;
		confirmAttemptsRemaining = MAX_CONFIRM_ATTEMPTS;
		updateConfirmVisibility();

		// The send is deferred to the client thread; pendingContinueTicks is set only when it
		// actually runs.
		clientThread.invokeLater(() -> sendSelection(selection));
	}

	private void sendSelection(MenuAutomated selection)
	{
		client.interact(selection);

		// Each send, first or repeated, restarts the full six-tick window.
		pendingContinueTicks = CONTINUE_DELAY_TICKS;
	}

	private void retryPendingSelection()
	{
		// With 3 attempts: first send, window expires, 3→2 and resend, expires, 2→1 and resend,
		// expires, stop. That makes three sends in all.
		if (pendingSelection == null || confirmAttemptsRemaining <= 1)
		{
			confirmAttemptsRemaining = 0;
			return;
		}

		confirmAttemptsRemaining--;
		MenuAutomated retrySelection = pendingSelection;
		clientThread.invokeLater(() -> sendSelection(retrySelection));
	}

	private void closeModeSetup()
	{
		if (modeSetupGroupId == -1)
		{
			return;
		}

		// The close is done through the interface's own widget that offers a Close action, if
		// there is one.
		Widget closeWidget = findCloseWidget();
		if (closeWidget != null)
		{
			closeWidget.interact("Close");
		}
	}

	private Widget findCloseWidget()
	{
		for (Widget widget : Widgets.get(modeSetupGroupId))
		{
			if (widget == null)
			{
				continue;
			}

			String[] actions = widget.getActions();
			if (actions == null)
			{
				continue;
			}

			for (String action : actions)
			{
				if (action == null)
				{
					continue;
				}
				String stripped = Text.removeTags(action).trim();
				if ("Close".equalsIgnoreCase(stripped))
				{
					return widget;
				}
			}
		}

		return null;
	}

	private boolean isCloseOption(String option)
	{
		if (option == null)
		{
			return false;
		}
		String stripped = Text.removeTags(option).trim();
		// Both labels count as closing, so neither is recorded as a mode choice.
		return "Close".equalsIgnoreCase(stripped) || "Exit".equalsIgnoreCase(stripped);
	}

	private boolean shouldAutoContinueDialog()
	{
		String dialogText = getDialogText();
		if (dialogText == null)
		{
			return false;
		}

		// Prefers the confirmed mode's keyword, then the last mode seen. With neither, any dialog
		// containing "would like to choose" is accepted.
		String keyword = lastSelectionKeyword;
		if (keyword == null || keyword.isBlank())
		{
			keyword = currentModeKeyword;
		}

		if (keyword != null && !keyword.isBlank())
		{
			return dialogText.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
		}

		return dialogText.toLowerCase(Locale.ROOT).contains("would like to choose");
	}

	private String getDialogText()
	{
		// Checked in this order; the first visible widget with non-blank stripped text supplies
		// the dialog text.
		Widget[] widgets = new Widget[]
		{
			client.getWidget(WidgetInfo.DIALOG_NPC_TEXT),
			client.getWidget(WidgetInfo.DIALOG_SPRITE_TEXT),
			client.getWidget(WidgetInfo.DIALOG2_SPRITE_TEXT),
			client.getWidget(WidgetInfo.MINIGAME_DIALOG_TEXT),
			client.getWidget(WidgetInfo.DIALOG_NOTIFICATION_TEXT)
		};

		for (Widget widget : widgets)
		{
			if (widget == null || !widget.isVisible())
			{
				continue;
			}

			String text = Text.removeTags(widget.getText());
			if (text != null && !text.isBlank())
			{
				return text;
			}
		}

		return null;
	}

	private String resolveModeLabel(String widgetText, String menuTarget)
	{
		// Order: the widget's own text, then the tag-stripped menu target, then the last mode
		// seen, which may be null.
		String label = resolveModeLabelFromText(widgetText);
		if (label != null)
		{
			return label;
		}

		String target = Text.removeTags(menuTarget);
		label = resolveModeLabelFromText(target);
		if (label != null)
		{
			return label;
		}

		return currentModeLabel;
	}

	private String resolveModeLabelFromText(String text)
	{
		if (text == null)
		{
			return null;
		}

		String cleaned = text.trim();
		if (cleaned.isEmpty())
		{
			return null;
		}

		String lower = cleaned.toLowerCase(Locale.ROOT);
		// Order matters: "Hardcore Ironman" must hit "hardcore" before "iron", and "Ultimate
		// Ironman" must hit "ultimate" before it.
		if (lower.contains("hardcore"))
		{
			return "Hardcore";
		}
		if (lower.contains("ultimate"))
		{
			return "Ultimate";
		}
		if (lower.contains("iron"))
		{
			return "Ironman";
		}
		if (lower.contains("group"))
		{
			return "Group";
		}
		if (lower.contains("normal") || lower.contains("regular"))
		{
			return "Regular";
		}

		return null;
	}

	private void updateCurrentMode(String widgetText, String menuTarget)
	{
		// The current mode is left unchanged when neither text names a mode.
		String label = resolveModeLabelFromText(widgetText);
		if (label == null)
		{
			label = resolveModeLabelFromText(Text.removeTags(menuTarget));
		}

		if (label != null)
		{
			currentModeLabel = label;
			currentModeKeyword = resolveModeKeyword(label);
		}
	}

	private boolean isModeSelectionClick(String widgetText, String menuTarget)
	{
		// A row mentioning XP rates or drop rate counts as a selection even without a mode name.
		// Its label then falls back to the last mode seen.
		return isModeRowText(widgetText) || isModeRowText(menuTarget)
			|| resolveModeLabelFromText(widgetText) != null
			|| resolveModeLabelFromText(Text.removeTags(menuTarget)) != null;
	}

	private boolean isModeRowText(String text)
	{
		if (text == null)
		{
			return false;
		}

		// Tags are stripped here because callers may pass a raw menu target.
		String lower = Text.removeTags(text).toLowerCase(Locale.ROOT);
		return lower.contains("combat xp")
			|| lower.contains("skilling xp")
			|| lower.contains("drop rate");
	}

	private boolean isModeSetupRelated(MenuOptionClicked event, Widget widget)
	{
		String widgetText = widget != null ? widget.getText() : null;
		String target = event.getMenuTarget();
		return isModeSelectionClick(widgetText, target);
	}

	/**
	 * Maps a label to the lower-case word searched for in dialog text; for example, "Ironman"
	 * gives "ironman".
	 */
	private String resolveModeKeyword(String label)
	{
		if (label == null)
		{
			return null;
		}

		String lower = label.toLowerCase(Locale.ROOT);
		if (lower.contains("hardcore"))
		{
			return "hardcore";
		}
		if (lower.contains("ultimate"))
		{
			return "ultimate";
		}
		if (lower.contains("iron"))
		{
			return "ironman";
		}
		if (lower.contains("group"))
		{
			return "group";
		}
		if (lower.contains("regular") || lower.contains("normal"))
		{
			return "regular";
		}

		return null;
	}
}
