/*
 * Saves standard input and output, points the client at a free loopback port through system
 * properties, runs main to the end of the commands, then decodes what reached the socket; finally
 * restores everything even when main throws.
 */
package net.runelite.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/**
 * Runs the client through RuneLite.main with console commands on standard input, against a server socket of
 * the test's own: keeps what the client printed and the packets the socket received.
 */
public final class ClientRun
{
	public final String output;
	public final List<String> packets = new ArrayList<>();

	public ClientRun(String... commands) throws Exception
	{
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			System.setProperty("runeunique.serverHost", "127.0.0.1");
			System.setProperty("runeunique.serverPort", String.valueOf(server.getLocalPort()));
			System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
			System.setOut(new PrintStream(printed, true));
			RuneLite.main(new String[0]);
			// The socket is accepted only after main returns, so the client's connection waits in
			// the socket's backlog of one until then.
			try (Socket socket = server.accept())
			{
				DataInputStream data = new DataInputStream(socket.getInputStream());
				for (int opcode; (opcode = data.read()) != -1; )
				{
					// Each packet is an opcode byte, an unsigned length byte and that many payload
					// bytes, so a payload holds at most 255 bytes.
					byte[] payload = new byte[data.readUnsignedByte()];
					data.readFully(payload);
					packets.add(GameServer.format(opcode, payload));
				}
			}
		}
		finally
		{
			System.setOut(out);
			System.setIn(in);
			System.clearProperty("runeunique.serverHost");
			System.clearProperty("runeunique.serverPort");
		}
		output = printed.toString();
	}
}
