/*
 * Toggles a per-player "useXP" flag kept in the plugin's config under the player's UUID, either
 * for the sender or, given an argument, for a named online player. The enchantlapis.uxp permission
 * gates the command, enchantlapis.others gates changing someone else, and each permitted call
 * saves the config.
 */
package me.dormerio.enchantlapis;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandUseXP implements CommandExecutor{
	Plugin main;
	public CommandUseXP(Plugin plugin){
		this.main = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("usexp")&&(sender instanceof Player)){
			Player p = (Player)sender;
			if(p.hasPermission("enchantlapis.uxp")){
				if(args.length==0){
					// A missing entry reads as false, so a player's first call turns XP use on.
					if(!main.getConfig().getBoolean(p.getUniqueId()+".useXP")){
						p.sendMessage("§aEnchantment Tables will now use XP for you.");
						main.getConfig().set(p.getUniqueId()+".useXP",true);
					}else{
						p.sendMessage("§aEnchantment Tables will no longer use XP for you.");
						main.getConfig().set(p.getUniqueId()+".useXP",false);
					}
				}else{
					if(p.hasPermission("enchantlapis.others")){
						// Only online players are found, and only args[0] is read, so any extra
						// arguments are ignored.
						if(Bukkit.getPlayer(args[0])!=null){
							Player t = Bukkit.getPlayer(args[0]);
							if(!main.getConfig().getBoolean(t.getUniqueId()+".useXP")){
								p.sendMessage("§aEnchantment Tables will now use XP for "+t.getName()+".");
								t.sendMessage("§aEnchantment Tables will now use XP for you.");
								main.getConfig().set(t.getUniqueId()+".useXP",true);
							}else{
								p.sendMessage("§aEnchantment Tables will no longer use XP for "+t.getName()+".");
								t.sendMessage("§aEnchantment Tables will no longer use XP for you.");
								main.getConfig().set(t.getUniqueId()+".useXP",false);
							}
						}else{
							p.sendMessage("§c"+args[0]+" does not exist!");
						}
					}else{
						p.sendMessage("§cYou do not have permission to do this!");
					}				}
				// This also runs when the target was not found or permission was denied, writing
				// an unchanged config.
				main.saveConfig();
			}else{
				p.sendMessage("§cYou do not have permission to do this!");
			}
		}
		// Returning true tells Bukkit the command was handled, so it sends no usage text.
		return true;
	}
}
