// Stand-in for the client framework's text helpers.
package net.runelite.client.util;

public final class Text
{
	private Text()
	{
	}

	/** The text without its <tags>; null stays null. */
	public static String removeTags(String text)
	{
		return text == null ? null : text.replaceAll("<[^>]*>", "");
	}
}
