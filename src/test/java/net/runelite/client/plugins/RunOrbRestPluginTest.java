/*
 * A right-click at 710,110 on the run orb offers Rest, one at 10,10 offers only Cancel, and
 * choosing Rest sends opcode 108 with an empty payload.
 */
package net.runelite.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.client.ClientRun;
import org.junit.jupiter.api.Test;

class RunOrbRestPluginTest
{
	@Test
	void restIsOfferedOnTheRunOrbOnlyAndSendsPacket108() throws Exception
	{
		ClientRun run = new ClientRun("menu 710 110", "choose Rest", "menu 10 10");
		assertTrue(run.output.contains("Menu: Toggle Run, Rest, Cancel\n"), run.output);
		assertTrue(run.output.contains("Menu: Cancel\n"), run.output);
		assertEquals(List.of("packet 108 []"), run.packets);
	}
}
