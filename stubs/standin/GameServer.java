// Stand-in for the game server: listens on loopback, takes clients one after another and prints each packet
// a client sends (opcode byte, length byte, payload).
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class GameServer
{
	private GameServer()
	{
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 43594;
		try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress()))
		{
			System.out.println("Listening on " + server.getLocalSocketAddress());
			while (true)
			{
				try (Socket socket = server.accept())
				{
					System.out.println("client connected");
					DataInputStream in = new DataInputStream(socket.getInputStream());
					for (int opcode; (opcode = in.read()) != -1; )
					{
						// Each packet here carries a length byte, while the game protocol gives
						// fixed-size packets none.
						byte[] payload = new byte[in.readUnsignedByte()];
						in.readFully(payload);
						System.out.println(format(opcode, payload));
					}
				}
				catch (IOException e)
				{
					System.out.println("client dropped: " + e.getMessage());
				}
			}
		}
	}

	/** A packet as one line: its opcode, and its payload in hex. */
	public static String format(int opcode, byte[] payload)
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : payload)
			hex.append(String.format("%02x", b));
		return "packet " + opcode + " [" + hex + "]";
	}
}
