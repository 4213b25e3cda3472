// Stand-in for the engine's outgoing packet: its opcode and a payload buffer to fill.
package net.runelite.api.packets;

import java.nio.ByteBuffer;

public class PacketBufferNode
{
	final int opcode;
	private final ByteBuffer buffer;

	public PacketBufferNode(ClientPacket packet)
	{
		opcode = packet.opcode;
		buffer = ByteBuffer.allocate(packet.length);
	}

	public ByteBuffer getPacketBuffer()
	{
		return buffer;
	}
}
