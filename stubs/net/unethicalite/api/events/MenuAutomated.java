// Stand-in for the client framework's automated menu action: an op to perform through Client.interact.
package net.unethicalite.api.events;

import net.runelite.api.MenuAction;

public final class MenuAutomated
{
	private final int identifier;
	private final MenuAction opcode;
	private final int param1;

	private MenuAutomated(Builder builder)
	{
		identifier = builder.identifier;
		opcode = builder.opcode;
		param1 = builder.param1;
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
		private int param1 = -1;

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

		/** The engine stand-in addresses a widget op by the widget's id alone: no child index is kept. */
		public Builder param0(int param0)
		{
			return this;
		}

		public Builder param1(int param1)
		{
			this.param1 = param1;
			return this;
		}

		/** No op here is an item's: none is kept. */
		public Builder itemId(int itemId)
		{
			return this;
		}

		public MenuAutomated build()
		{
			return new MenuAutomated(this);
		}
	}
}
