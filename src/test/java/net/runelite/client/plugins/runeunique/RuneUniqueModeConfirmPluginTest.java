/*
 * Scripts game mode setup sessions through ClientRun, each opening interface 100 with two rows
 * followed by a tick, and checks the printed look output and the packets the server got.
 */
package net.runelite.client.plugins.runeunique;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.runelite.client.ClientRun;
import org.junit.jupiter.api.Test;

class RuneUniqueModeConfirmPluginTest
{
	private static final String OPEN = "open 100 Game Mode Setup;Regular - 1x combat xp;Hardcore Ironman - 1x combat xp";
	/** Interface 100's third component, op 1. */
	private static final String HARDCORE_OP = "packet 1 [0064000301]";
	private static final String DIMMED = "text=\"Confirm\" name=\"\" actions=[] colour=b0b0b0";

	@Test
	void confirmReplaysTheRowContinuesTheDialogAndClosesTheSetup() throws Exception
	{
		ClientRun run = new ClientRun(OPEN, "tick", "look", "click Hardcore", "look", "menu 430 330", "choose Confirm",
			"tick", "dialog So you would like to be a Hardcore Ironman?", "tick", "tick 2", "look", OPEN, "tick", "look");
		// The button sits inside the interface's bottom-right corner (its root is 100,50 400x300).
		assertTrue(run.output.contains("Menu: Confirm, Cancel\n"), run.output);
		// Each look starts with the run orb.
		String[] looks = run.output.split("\n65536 type");
		// With no row picked, the button's background is 3a2c16 at opacity 120; a picked row puts
		// its mode in the label and turns the background 6e522b at 200.
		assertTrue(looks[1].contains("name=\"Confirm\" actions=[Confirm] colour=3a2c16 opacity=120"), looks[1]);
		assertTrue(looks[1].contains(DIMMED), looks[1]);
		assertTrue(looks[2].contains("text=\"Confirm Hardcore\" name=\"\" actions=[] colour=ffffff"), looks[2]);
		assertTrue(looks[2].contains("actions=[Confirm] colour=6e522b opacity=200"), looks[2]);
		// After Confirm, the dialog's continue and the ticks, no setup or button is left.
		assertFalse(looks[3].contains("Confirm") || looks[3].contains("Game Mode Setup"), looks[3]);
		// Reopened, the setup is new: nothing of the last selection is kept.
		assertTrue(looks[4].contains(DIMMED), looks[4]);
		// The row's own click, its replay, then the dialog's continue.
		assertEquals(List.of(HARDCORE_OP, HARDCORE_OP, "packet 2 [0002000001]"), run.packets);
	}

	@Test
	void confirmWithoutTheDialogResendsEverySixFramesThreeTimesAtMost() throws Exception
	{
		ClientRun run = new ClientRun(OPEN, "tick", "click Hardcore", "click Confirm",
			"tick 6", "menu 0 0", "tick 6", "menu 0 0", "tick 6", "menu 0 0", "tick 30");
		// Each 'menu 0 0' prints 'Menu: Cancel' and closes a six-frame window: Confirm's first
		// send joins the row click, then one resend falls in each window, and none in the last
		// thirty frames.
		int[] sends = Arrays.stream(run.output.split("Menu: Cancel"))
			.mapToInt(part -> part.split(Pattern.quote("sent " + HARDCORE_OP), -1).length - 1).toArray();
		assertEquals("[2, 1, 1, 0]", Arrays.toString(sends));
		assertEquals(Collections.nCopies(4, HARDCORE_OP), run.packets);
	}

	@Test
	void confirmBeforeAnyRowSendsNothing() throws Exception
	{
		// With no row picked, Confirm stays dimmed after twenty frames and sends nothing.
		ClientRun run = new ClientRun(OPEN, "tick", "click Confirm", "tick 20", "look");
		assertTrue(run.output.contains(DIMMED), run.output);
		assertEquals(List.of(), run.packets);
	}
}
