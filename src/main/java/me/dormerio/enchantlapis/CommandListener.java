/*
 * Handles five commands that show help or flip enchanting switches kept in the plugin's
 * configuration. Per-player switches are stored under the player's UUID as ".containsLapis" and
 * ".useXP", and the server-wide ones as "globalContainsLapis" and "globalUseXP". Each toggle reads
 * the current boolean, writes its opposite, tells the affected players, and then saves the
 * configuration to disk. Commands sent by a non-player are silently ignored, and since the method
 * returns true on every path, the server never prints the command's usage text.
 */
package me.dormerio.enchantlapis;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandListener implements CommandExecutor{
	/**
	 * Plugin whose configuration holds every switch this class reads and writes; saveConfig on it
	 * persists each change.
	 */
	Plugin main;
	
	public CommandListener(Plugin plugin){
		this.main = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Names are compared case-insensitively, and the command checks are separate ifs
			// rather than else-ifs, so at most one block runs because a command has only one name.
			if(cmd.getName().equalsIgnoreCase("enchantlapis")){
				if(sender.hasPermission("enchantlapis.el") || sender.hasPermission("enchantlapis.*")){
					sender.sendMessage("§7EnchantLapis");
					sender.sendMessage("§8§m------------");
					sender.sendMessage("§a/el - §7Shows this message.");
					sender.sendMessage("§a/al - §7Toggle the auto-lapis function. Use §a/al <player> §7to toggle theirs.");
					sender.sendMessage("§a/uxp - §7Toggles using xp. Use §a/uxp <player> §7to toggle theirs.");
				}else{
					sender.sendMessage("§cYou do not have permission to do this!");
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("autolapis")){
				if(p.hasPermission("enchantlapis.al") || p.hasPermission("enchantlapis.*")){
					if(args.length == 0){
						if(main.getConfig().getBoolean(p.getUniqueId() + ".containsLapis") == true){
							p.sendMessage("§aEnchantment Tables will no longer contain lapis for you.");
							main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
						}else{ 	//If containsLapis isn't true (the variable doesn't exist) it'll enable containsLapis.
							p.sendMessage("§aEnchantment Tables will now contain lapis for you.");
							main.getConfig().set(p.getUniqueId() + ".containsLapis", true);
						}
					}else{
						if(p.hasPermission("enchantlapis.others") || p.hasPermission("enchantlapis.*")){
							// Looks up an online player by name; a null result covers both unknown
							// and offline players, so both get the "does not exist" reply.
							if(Bukkit.getPlayer(args[0]) != null){
								Player t = Bukkit.getPlayer(args[0]);	//The target is known to be online here.
								if(main.getConfig().getBoolean(t.getUniqueId() + ".containsLapis") == true){
									p.sendMessage("§aEnchantment Tables will no longer contain lapis for " + t.getName() + ".");
									t.sendMessage("§aEnchantment Tables will no longer contain lapis for you.");
									main.getConfig().set(t.getUniqueId() + ".containsLapis", false);
								}else{ 	//See above
									p.sendMessage("§aEnchantment Tables will now contain lapis for " + t.getName() + ".");
									t.sendMessage("§aEnchantment Tables will now contain lapis for you.");
									main.getConfig().set(t.getUniqueId() + ".containsLapis", true);
								}
							}else{
								p.sendMessage("§c" + args[0] + " does not exist!");
							}
						}else{
							p.sendMessage("§cYou do not have permission to do this!");
						}
					}
					// Runs after every branch for a permitted sender, including a failed target
					// lookup or a missing others-permission, so the file is rewritten even when
					// nothing changed.
					main.saveConfig();
				}else{
					p.sendMessage("§cYou do not have permission to do this!");
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("usexp")){
				if(p.hasPermission("enchantlapis.uxp") || p.hasPermission("enchantlapis.*")){
					if(args.length == 0){
						// getBoolean gives false for a missing key, so a player with no stored
						// entry counts as not using XP, and their first /uxp stores true.
						if(main.getConfig().getBoolean(p.getUniqueId() + ".useXP") == false){
							p.sendMessage("§aEnchantment Tables will now use XP for you.");
							main.getConfig().set(p.getUniqueId() + ".useXP", true);
						}else{
							p.sendMessage("§aEnchantment Tables will no longer use XP for you.");
							main.getConfig().set(p.getUniqueId() + ".useXP", false);
						}
							
					}else{
						if(p.hasPermission("enchantlapis.others") || p.hasPermission("enchantlapis.*")){
							if(Bukkit.getPlayer(args[0]) != null){
								Player t = Bukkit.getPlayer(args[0]);
								if(main.getConfig().getBoolean(t.getUniqueId() + ".useXP") == false){
									p.sendMessage("§aEnchantment Tables will now use XP for " + t.getName() + ".");
									t.sendMessage("§aEnchantment Tables will now use XP for you.");
									main.getConfig().set(t.getUniqueId() + ".useXP", true);
								}else{
									p.sendMessage("§aEnchantment Tables will no longer use XP for " + t.getName() + ".");
									t.sendMessage("§aEnchantment Tables will no longer use XP for you.");
									main.getConfig().set(t.getUniqueId() + ".useXP", false);
								}
							}else{
								p.sendMessage("§c" + args[0] + " does not exist!");
							}
						}else{
							p.sendMessage("§cYou do not have permission to do this!");
						}
					}
					main.saveConfig();
				}else{
					p.sendMessage("§cYou do not have permission to do this!");
				}
			}
			
			// Unlike the per-player commands, a sender without permission gets no reply from
			// either global command.
			if(cmd.getName().equalsIgnoreCase("globalxp")){
				if(p.hasPermission("enchantlapis.gxp") || p.hasPermission("enchantlapis.*")){
					// The global flag starts out reading false when absent, so the first /globalxp
					// turns XP use on for everyone.
					if(main.getConfig().getBoolean("globalUseXP") == true){
						main.getConfig().set("globalUseXP", false);
						p.sendMessage("§aAll players will no longer use XP when enchanting.");
						// Only online players get their own flag overwritten to match; entries of
						// offline players keep whatever value is stored until they next join.
						for(Player online : Bukkit.getOnlinePlayers()){
							main.getConfig().set(online.getUniqueId() + ".useXP", false);
						}
					}else{
						main.getConfig().set("globalUseXP", true);
						p.sendMessage("§aAll players will now use XP when enchanting.");
						for(Player online : Bukkit.getOnlinePlayers()){
							main.getConfig().set(online.getUniqueId() + ".useXP", true);
						}
					}
					main.saveConfig();
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("globallapis")){
				if(p.hasPermission("enchantlapis.gl") || p.hasPermission("enchantlapis.*")){
					if(main.getConfig().getBoolean("globalContainsLapis") == true){
						main.getConfig().set("globalContainsLapis", false);
						p.sendMessage("§aEnchanting tables will no longer contain lapis for all players.");
						for(Player online : Bukkit.getOnlinePlayers()){
							main.getConfig().set(online.getUniqueId() + ".containsLapis", false);
						}
					} else{
						main.getConfig().set("globalContainsLapis", true);
						p.sendMessage("§aEnchanting tables will now contain lapis for all players.");
						for(Player online : Bukkit.getOnlinePlayers()){
							main.getConfig().set(online.getUniqueId() + ".containsLapis", true);
						}
					}
					main.saveConfig();
				}
			}
		}
		// Returning true marks the command as handled, including for non-players and for denied
		// senders.
		return true;
	}
}
