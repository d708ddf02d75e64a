// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/** The online player of that name, in any letter case, else null. */
	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	/** The command of that name or alias, else null. */
	PluginCommand getPluginCommand(String name);
}
