// Stand-in for the client framework's tooltip manager: the run orb plugin injects it and shows no tooltip.
package net.runelite.client.ui.overlay.tooltip;

public class TooltipManager
{
}
