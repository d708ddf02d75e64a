// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values in nested sections: a dot in a path separates them, so "<uuid>.useXP" is the key useXP in
 * the section <uuid>. Defaults are kept apart, and are saved only with options().copyDefaults(true).
 */
public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** The stored boolean, else the default boolean, else false. */
	public boolean getBoolean(String path) {
		Object value = find(values, path);
		Object def = find(defaults, path);
		return value instanceof Boolean ? (Boolean) value : def instanceof Boolean && (Boolean) def;
	}

	/** True for a stored value or section, or a default. */
	public boolean contains(String path) {
		return find(values, path) != null || find(defaults, path) != null;
	}

	/** Stores the value, creating the sections on its path; null removes it. */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void load(File file) throws IOException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		if (options.copyDefaults()) {
			copyDefaults(defaults, "");
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents);

	/** Stores each default whose path holds no value yet. */
	@SuppressWarnings("unchecked")
	private void copyDefaults(Map<String, Object> section, String prefix) {
		for (Map.Entry<String, Object> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) {
				copyDefaults((Map<String, Object>) entry.getValue(), path + ".");
			} else if (find(values, path) == null) {
				put(values, path, entry.getValue());
			}
		}
	}

	private static Object find(Map<String, Object> section, String path) {
		Object node = section;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}
}
