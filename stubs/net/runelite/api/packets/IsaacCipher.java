// Stand-in for the engine's opcode cipher: the stand-in server reads opcodes plain, so it holds no state.
package net.runelite.api.packets;

public class IsaacCipher
{
}
