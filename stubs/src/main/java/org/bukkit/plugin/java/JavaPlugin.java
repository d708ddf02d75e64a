// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable. */
	public final void init(File dataFolder) {
		configFile = new File(dataFolder, "config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			try {
				if (configFile.exists()) {
					config.load(configFile);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot load " + configFile, e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save " + configFile, e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** The command of that name or alias that plugin.yml declares, else null. */
	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
}
