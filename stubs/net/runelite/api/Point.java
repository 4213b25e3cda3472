// Stand-in for the engine's canvas point.
package net.runelite.api;

public class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public java.awt.Point getAwtPoint()
	{
		return new java.awt.Point(x, y);
	}
}
