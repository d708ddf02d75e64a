/*
 * Handles three commands. /enchantlapis prints a help list. /autolapis and /usexp flip boolean
 * flags stored in the plugin config under "<uuid>.containsLapis" and "<uuid>.useXP", which the
 * event listener reads when tables are opened and used. With no arguments a player toggles their
 * own flag. "global" flips a global key and copies the new value to every online player, and
 * "player <name>" toggles one online player's flag. After each /autolapis or /usexp from a player,
 * the config is saved to disk.
 */
package me.dormerio.enchantlapis;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor {

	/**
	 * Plugin whose config holds the flags; the listener reads the same keys, so key strings must
	 * match in both classes.
	 */
	Plugin main;

	public Commands(Plugin plugin) {
		main = plugin;
	}

	/**
	 * All three commands share this executor, so it dispatches on cmd.getName(), the registered
	 * name, rather than on the typed label.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("enchantlapis")) {
			// "enchantlapis.*" is checked next to each specific node throughout, so holding it
			// grants every command and sub-form.
			if (sender.hasPermission("enchantlapis.el") || sender.hasPermission("enchantlapis.*")) {
			sender.sendMessage("   \u00a7a-\u00a77EnchantLapis\u00a7a-");
			sender.sendMessage("\u00a7a- /EnchantLapis \u00a77- Shows this help message.");
			sender.sendMessage("\u00a7a- /AutoLapis <Player|Global> [PLAYER] \u00a77- Toggles Lapis being in Enchantment Tables. Specify a \u00a7aplayer \u00a77to toggle theirs. Use '\u00a7aglobal\u00a77' to toggle everyones.");
			sender.sendMessage("\u00a7a- /UseXP <Player|Global> [PLAYER] \u00a77- Toggles using XP whilst using Enchantment Tables. Specifiy a \u00a7aplayer \u00a77to toggle theirs. Use '\u00a7aglobal\u00a77' to toggle everyones.");
			}else{
				sender.sendMessage("\u00a7cYou do not have permission to do this!");
			}
		}
		// Only players reach the toggle commands; console use of /autolapis or /usexp gets no
		// reply but still returns true.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("autolapis")) {
				if(p.hasPermission("enchantlapis.al") || p.hasPermission("enchantlapis.*")){
				if (args.length == 0) {
					// getBoolean yields false for a missing key, so a player with no stored entry
					// counts as off and the first toggle turns the flag on.
					if (main.getConfig().getBoolean(p.getUniqueId() + ".containsLapis")) {
						p.sendMessage("\u00a7aEnchantment Tables \u00a77will no longer contain \u00a7aLapis \u00a77for you.");
						main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
					} else {
						p.sendMessage("\u00a7aEnchantment Tables \u00a77will now contain \u00a7aLapis \u00a77for you.");
						main.getConfig().set(p.getUniqueId() + ".containsLapis", true);
					}
				} else if (args.length == 1) {
					// Every one-argument form needs the others permission, including the "player"
					// form that only prints a usage hint.
					if(p.hasPermission("enchantlapis.others") || p.hasPermission("enchantlapis.*")){
					if (args[0].equalsIgnoreCase("player")) {
						p.sendMessage("\u00a7a/AutoLapis <Player> <PLAYER> \u00a77- Please specify a player.");
					} else if (args[0].equalsIgnoreCase("global")) {
						// The global key decides the new state. Each online player's own flag is
						// overwritten with it, so mixed per-player values become uniform. Offline
						// players keep their stored value until they join, when the listener
						// copies the global value onto them.
						if (main.getConfig().getBoolean("globalContainsLapis")) {
							p.sendMessage("\u00a7aEnchantment Tables \u00a77will no longer contain \u00a7aLapis \u00a77for \u00a7aanyone.");
							main.getConfig().set("globalContainsLapis", false);
							for(Player online : Bukkit.getOnlinePlayers()){
								main.getConfig().set(online.getUniqueId() + ".containsLapis", false);
							}
						} else {
							p.sendMessage("\u00a7aEnchantment Tables \u00a77will now contain \u00a7aLapis \u00a77for \u00a7aeveryone.");
							main.getConfig().set("globalContainsLapis", true);
							for(Player online : Bukkit.getOnlinePlayers()){
								main.getConfig().set(online.getUniqueId() + ".containsLapis", true);
							}
						}
					} else {
						p.sendMessage("\u00a7a/AutoLapis <Player|Global> \u00a77- Please specify whom.");
					}
					}else{
						p.sendMessage("\u00a7cYou do not have permission to do this!");
					}
				}if(args.length == 2){
					if(p.hasPermission("enchantlapis.others") || p.hasPermission("enchantlapis.*")){
					if (args[0].equalsIgnoreCase("player")) {
						// Bukkit.getPlayer searches online players only, so an offline name lands
						// in the "not online" branch. The reply echoes args[1] as typed, not the
						// resolved name.
						if (Bukkit.getPlayer(args[1]) != null) {
							Player t = Bukkit.getPlayer(args[1]);
							if (main.getConfig().getBoolean(t.getUniqueId() + ".containsLapis")) {
								p.sendMessage("\u00a7aEnchantment Tables \u00a77will no longer contain \u00a7aLapis \u00a77for \u00a7a" + args[1] + "\u00a77.");
								main.getConfig().set(t.getUniqueId() + ".containsLapis", false);
							} else {
								p.sendMessage("\u00a7aEnchantment Tables \u00a77will now contain \u00a7aLapis \u00a77for \u00a7a" + args[1] + "\u00a77.");
								main.getConfig().set(t.getUniqueId() + ".containsLapis", true);
							}
						} else {
							p.sendMessage("\u00a7a" + args[1] + " \u00a7cis not online!");
						}
					}
					}else{
						p.sendMessage("\u00a7cYou do not have permission to do this!");
					}
				}
			}else{
				p.sendMessage("\u00a7cYou do not have permission to do this!");
			}
				// Runs for every /autolapis from a player, including denied and usage-hint paths,
				// persisting whatever in-memory changes were made.
				main.saveConfig();
			}
			// Mirrors /autolapis for the useXP flag. When that flag is false, the listener hands
			// back the levels spent on an enchant.
			if(cmd.getName().equalsIgnoreCase("usexp")){
				if(p.hasPermission("enchantlapis.uxp") || p.hasPermission("enchantlapis.*")){
					if (args.length == 0) {
						// Example: a stored true becomes false, so the player's next enchant is
						// refunded.
						if (main.getConfig().getBoolean(p.getUniqueId() + ".useXP")) {
							p.sendMessage("\u00a7aEnchantment Tables \u00a77will no longer use \u00a7aXP \u00a77for you.");
							main.getConfig().set(p.getUniqueId() + ".useXP", false);
						} else {
							p.sendMessage("\u00a7aEnchantment Tables \u00a77will now use \u00a7aXP \u00a77for you.");
							main.getConfig().set(p.getUniqueId() + ".useXP", true);
						}
					} else if (args.length == 1) {
						if(p.hasPermission("enchantlapis.others") || p.hasPermission("enchantlapis.*")){
						if (args[0].equalsIgnoreCase("player")) {
							p.sendMessage("\u00a7a/UseXP <Player> <PLAYER> \u00a77- Please specify a player.");
						} else if (args[0].equalsIgnoreCase("global")) {
							// The same global-then-online-players pattern as globalContainsLapis,
							// applied to globalUseXP.
							if (main.getConfig().getBoolean("globalUseXP")) {
								p.sendMessage("\u00a7aEnchantment Tables \u00a77will no longer use \u00a7aXP \u00a77for \u00a7aanyone.");
								main.getConfig().set("globalUseXP", false);
								for(Player online : Bukkit.getOnlinePlayers()){
									main.getConfig().set(online.getUniqueId() + ".useXP", false);
								}
							} else {
								p.sendMessage("\u00a7aEnchantment Tables \u00a77will now use \u00a7aXP \u00a77for \u00a7aeveryone.");
								main.getConfig().set("globalUseXP", true);
								for(Player online : Bukkit.getOnlinePlayers()){
									main.getConfig().set(online.getUniqueId() + ".useXP", true);
								}
							}
						} else {
							p.sendMessage("\u00a7a/UseXP <Player|Global> \u00a77- Please specify whom.");
						}
						}else{
							p.sendMessage("\u00a7cYou do not have permission to do this!");
						}
					}if(args.length == 2){
						if(p.hasPermission("enchantlapis.others") || p.hasPermission("enchantlapis.*")){
						if (args[0].equalsIgnoreCase("player")) {
							// Resolves the target by name among online players; the stored key
							// uses their UUID, so the flag follows the player across name changes.
							if (Bukkit.getPlayer(args[1]) != null) {
								Player t = Bukkit.getPlayer(args[1]);
								if (main.getConfig().getBoolean(t.getUniqueId() + ".useXP")) {
									p.sendMessage("\u00a7aEnchantment Tables \u00a77will no longer use \u00a7aXP \u00a77for \u00a7a" + args[1] + "\u00a77.");
									main.getConfig().set(t.getUniqueId() + ".useXP", false);
								} else {
									p.sendMessage("\u00a7aEnchantment Tables \u00a77will now use \u00a7aXP \u00a77for \u00a7a" + args[1] + "\u00a77.");
									main.getConfig().set(t.getUniqueId() + ".useXP", true);
								}
							} else {
								p.sendMessage("\u00a7a" + args[1] + " \u00a7cis not online!");
							}
						}
						}else{
							p.sendMessage("\u00a7cYou do not have permission to do this!");
						}
					}
				}else{
					p.sendMessage("\u00a7cYou do not have permission to do this!");
				}
				// Saves after every /usexp from a player, whichever branch ran.
				main.saveConfig();
			}
		}
		// Returning true tells Bukkit the command was handled, so it sends no usage text.
		return true;
	}

}
