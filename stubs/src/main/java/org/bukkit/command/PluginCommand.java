// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.command;

/** A command that plugin.yml declares. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
