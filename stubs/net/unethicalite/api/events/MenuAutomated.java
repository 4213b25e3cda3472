// Stand-in for the client framework's automated menu action: an op to perform through Client.interact.
package net.unethicalite.api.events;

import net.runelite.api.MenuAction;

public final class MenuAutomated
{
	private final int identifier;
	private final MenuAction opcode;
	private final int param0;
	private final int param1;
	private final int itemId;

	private MenuAutomated(Builder builder)
	{
		identifier = builder.identifier;
		opcode = builder.opcode;
		param0 = builder.param0;
		param1 = builder.param1;
		itemId = builder.itemId;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public int getIdentifier()
	{
		return identifier;
	}

	public MenuAction getOpcode()
	{
		return opcode;
	}

	public int getParam1()
	{
		return param1;
	}

	public static final class Builder
	{
		private int identifier;
		private MenuAction opcode;
		private int param0 = -1;
		private int param1 = -1;
		private int itemId = -1;

		public Builder identifier(int identifier)
		{
			this.identifier = identifier;
			return this;
		}

		public Builder opcode(MenuAction opcode)
		{
			this.opcode = opcode;
			return this;
		}

		public Builder param0(int param0)
		{
			this.param0 = param0;
			return this;
		}

		public Builder param1(int param1)
		{
			this.param1 = param1;
			return this;
		}

		public Builder itemId(int itemId)
		{
			this.itemId = itemId;
			return this;
		}

		public MenuAutomated build()
		{
			return new MenuAutomated(this);
		}
	}
}
