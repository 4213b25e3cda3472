/*
 * Checks how ContentConstants derives the server host, port and codebase from the runeunique.*
 * system properties; each test sets them, and clearProperty afterwards returns later tests to the
 * defaults.
 */
package net.runelite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContentConstantsTest
{
	@AfterEach
	void clearOverrides()
	{
		System.clearProperty("runeunique.serverHost");
		System.clearProperty("runeunique.serverPort");
		System.clearProperty("runeunique.codebase");
	}

	@Test
	void hostAndCodebaseFollowTheOverrides()
	{
		System.setProperty("runeunique.codebase", "https://codebase.test:8080/game?world=1#top");
		assertEquals("codebase.test", ContentConstants.getServerHost());
		assertEquals("https://codebase.test:8080/game?world=1#top", ContentConstants.getCodebase());

		// An explicit host wins over the codebase's host, with the surrounding spaces, the IPv6
		// brackets, the port and the path dropped.
		System.setProperty("runeunique.serverHost", " [::1]:43594 ");
		assertEquals("::1", ContentConstants.getServerHost());
		System.setProperty("runeunique.serverHost", "host.test:43594/path");
		assertEquals("host.test", ContentConstants.getServerHost());

		System.setProperty("runeunique.codebase", "codebase.test");
		assertEquals("http://codebase.test", ContentConstants.getCodebase());
	}

	@Test
	void portOutsideTheRangeOrNotANumberFallsBack()
	{
		System.setProperty("runeunique.serverPort", " 5555 ");
		assertEquals(5555, ContentConstants.getPort());
		// Each of abc, 99999 and 0 falls back to the default 43594, and the port string is the
		// failure message.
		for (String port : new String[]{"abc", "99999", "0"})
		{
			System.setProperty("runeunique.serverPort", port);
			assertEquals(43594, ContentConstants.getPort(), port);
		}
	}
}
