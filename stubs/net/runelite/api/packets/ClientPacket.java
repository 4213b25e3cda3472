// Stand-in for the engine's client packet type: an opcode and a payload length.
package net.runelite.api.packets;

public class ClientPacket
{
	final int opcode;
	final int length;

	public ClientPacket(int opcode, int length)
	{
		this.opcode = opcode;
		this.length = length;
	}
}
