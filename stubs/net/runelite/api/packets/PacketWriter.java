// Stand-in for the engine's packet writer: sends each packet to the server as opcode byte, length byte,
// payload, and prints it.
package net.runelite.api.packets;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import standin.GameServer;

public class PacketWriter
{
	private final OutputStream out;
	private final IsaacCipher isaacCipher = new IsaacCipher();

	public PacketWriter(OutputStream out)
	{
		this.out = out;
	}

	public IsaacCipher getIsaacCipher()
	{
		return isaacCipher;
	}

	public void queuePacket(PacketBufferNode node)
	{
		byte[] payload = node.getPacketBuffer().array();
		try
		{
			// The packet is written and flushed at once with a plain opcode, while RuneLite's
			// writer queues it.
			out.write(node.opcode);
			out.write(payload.length);
			out.write(payload);
			out.flush();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		System.out.println("sent " + GameServer.format(node.opcode, payload));
	}
}
