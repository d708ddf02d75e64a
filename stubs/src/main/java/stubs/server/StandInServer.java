// Stand-in for a Minecraft server running Bukkit, which can't be had here: it loads one plug-in as a
// server would and lets a user drive it with console lines, as the README tells.
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final Plugin plugin;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Online> players = new LinkedHashMap<String, Online>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final Console console = new Console("console");

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar bukkit-stand-in.jar PLUGIN.jar");
			System.exit(2);
		}
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
				StandInServer.class.getClassLoader());
		new StandInServer(new File("."), loader, System.out)
				.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/**
	 * Loads the plug-in whose plugin.yml the loader finds, gives it the data folder plugins/NAME
	 * under dir and enables it. Everything the server and its senders say goes to out.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File dir, ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new FileNotFoundException("plugin.yml");
			}
			description = new Yaml().load(in);
		}
		JavaPlugin loaded = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		loaded.init(new File(dir, "plugins/" + description.get("name")));
		Map<String, Map<String, List<String>>> declared = (Map<String, Map<String, List<String>>>) description
				.get("commands");
		for (Map.Entry<String, Map<String, List<String>>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			commands.put(entry.getKey().toLowerCase(), command);
			if (entry.getValue() != null && entry.getValue().get("aliases") != null) {
				for (String alias : entry.getValue().get("aliases")) {
					commands.put(alias.toLowerCase(), command);
				}
			}
		}
		plugin = loaded;
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	/** Carries out console lines until stop or the end of input, then stops. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			if (!handle(line)) {
				return;
			}
		}
		stop();
	}

	/** Carries out one console line; false once it was stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				stop();
				return false;
			case "join":
				join(words[1], Arrays.copyOfRange(words, 2, words.length));
				break;
			case "as":
				command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "open":
				open(player(words[1]));
				break;
			case "click":
				click(player(words[1]), Integer.parseInt(words[2]));
				break;
			case "enchant":
				enchant(player(words[1]), Integer.parseInt(words[2]));
				break;
			case "close":
				close(player(words[1]));
				break;
			default:
				command(console, words);
			}
		} catch (IllegalArgumentException e) {
			out.println("Error: " + e.getMessage());
		} catch (IndexOutOfBoundsException e) {
			out.println("Error: a word is missing in: " + line);
		}
		return true;
	}

	/** The table that the online player NAME has open. */
	public EnchantingInventory table(String name) {
		return table(player(name));
	}

	private static EnchantingInventory table(Online player) {
		if (player.table == null) {
			throw new IllegalArgumentException(player.getName() + " has no table open");
		}
		return player.table;
	}

	private Online player(String name) {
		Online player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name, String[] nodes) {
		Online player = new Online(name, nodes);
		players.put(name.toLowerCase(), player);
		callEvent(new PlayerJoinEvent(player));
	}

	private void command(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		// A first word without a slash is never a command here, even from the console, while a
		// Bukkit server console runs commands typed without one.
		PluginCommand command = words[0].startsWith("/") ? getPluginCommand(label) : null;
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		// A command that returns false failed, and gets its usage text: /NAME, as plugin.yml sets none.
		if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("/" + command.getName());
		}
	}

	private void open(Online player) {
		player.table = new Table();
		callEvent(new InventoryOpenEvent(player, player.table));
		show(player.getName(), player.table);
	}

	/** A click that is not cancelled takes the item out of the slot. */
	private void click(Online player, int slot) {
		EnchantingInventory table = table(player);
		if (slot < 0 || slot > 1) {
			throw new IllegalArgumentException("a table has slots 0 and 1");
		}
		InventoryClickEvent event = new InventoryClickEvent(table, slot);
		callEvent(event);
		if (event.isCancelled()) {
			out.println("cancelled");
		} else {
			table.setItem(slot, null);
		}
		show(player.getName(), table);
	}

	/** After the event, the game charges button + 1 levels. */
	private void enchant(Online player, int button) {
		EnchantingInventory table = table(player);
		if (button < 0 || button > 2) {
			throw new IllegalArgumentException("the buttons are 0 to 2");
		}
		callEvent(new EnchantItemEvent(player, table, button));
		player.setLevel(player.getLevel() - button - 1);
		out.println(player.getName() + "'s level: " + player.getLevel());
		show(player.getName(), table);
	}

	private void close(Online player) {
		EnchantingInventory table = table(player);
		callEvent(new InventoryCloseEvent(table));
		player.table = null;
		show(player.getName(), table);
	}

	private void stop() {
		plugin.onDisable();
		for (Online player : players.values()) {
			if (player.table != null) {
				show(player.getName(), player.table);
			}
		}
	}

	private void show(String name, EnchantingInventory table) {
		ItemStack item = table.getItem(1);
		String shown = "empty";
		if (item != null) {
			String displayName = item.getItemMeta().getDisplayName();
			shown = item.getAmount() + " " + item.getType() + (displayName == null ? "" : " \"" + plain(displayName) + "\"");
		}
		out.println(name + "'s table, slot 1: " + shown);
	}

	/** The text without its colour codes. */
	private static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Only an exact name in any letter case matches; Bukkit's getPlayer also finds a player by the
	 * start of the name, which getPlayerExact does not.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods are scanned, so a non-public handler is never called here; Bukkit
		// also registers the listener class's own declared non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				// A handler that throws ends the whole console line with an IllegalStateException,
				// which handle does not catch; Bukkit logs the error and goes on to the other
				// handlers.
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
				}
			}
		}
	}

	/** The console holds every permission. */
	private class Console implements CommandSender {
		private final String name;

		Console(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + plain(message));
		}

		public boolean hasPermission(String node) {
			return true;
		}
	}

	/** An online player: exactly the nodes given at join, level 30, a UUID fixed by the name. */
	private final class Online extends Console implements Player {
		private final List<String> nodes;
		private final UUID id;
		private int level = 30;
		private EnchantingInventory table;

		Online(String name, String[] nodes) {
			super(name);
			this.nodes = Arrays.asList(nodes);
			id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public boolean hasPermission(String node) {
			// Only the exact nodes given at join count, unlike Bukkit, which also grants child
			// permissions and the defaults of registered permissions.
			return nodes.contains(node);
		}

		public UUID getUniqueId() {
			return id;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}
	}

	/** Slot 0 for the item, slot 1 for the lapis; a stored item is a copy. */
	private static final class Table implements EnchantingInventory {
		private final ItemStack[] items = new ItemStack[2];

		public void setItem(int index, ItemStack item) {
			items[index] = item == null ? null : item.clone();
		}

		public ItemStack getItem(int index) {
			return items[index];
		}
	}
}
