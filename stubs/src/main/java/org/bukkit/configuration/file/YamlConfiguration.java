// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.configuration.file;

import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A FileConfiguration written as YAML, each section as a block. */
public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return values.isEmpty() ? "" : new Yaml(options).dump(values);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		Map<String, Object> loaded = new Yaml().load(contents);
		values.clear();
		if (loaded != null) {
			values.putAll(loaded);
		}
	}
}
