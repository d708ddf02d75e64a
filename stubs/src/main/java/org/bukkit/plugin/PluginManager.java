// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers each method of the listener marked with EventHandler. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Calls each registered method whose parameter type accepts the event. */
	void callEvent(Event event);
}
