// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	/** The config.yml of the data folder, read on first use. */
	FileConfiguration getConfig();

	void saveConfig();

	void onEnable();

	void onDisable();
}
