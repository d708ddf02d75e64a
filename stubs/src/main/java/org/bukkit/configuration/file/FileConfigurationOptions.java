// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	/** Whether save writes the defaults too; this only reports the flag. */
	public boolean copyDefaults() {
		return copyDefaults;
	}

	/** Sets whether save writes the defaults that have no stored value. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
