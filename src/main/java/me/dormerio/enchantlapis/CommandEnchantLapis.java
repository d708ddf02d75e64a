/*
 * Sends the plugin's help text, which lists its three commands, to any sender holding
 * enchantlapis.el, whether player or console.
 */
package me.dormerio.enchantlapis;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandEnchantLapis implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("enchantlapis")){
			if(sender.hasPermission("enchantlapis.el")){
				sender.sendMessage("§7EnchantLapis");
				sender.sendMessage("§8§m------------");
				sender.sendMessage("§a/el - §7Shows this message.");
				sender.sendMessage("§a/al - §7Toggle the auto-lapis function. Use §a/al <player> §7to toggle theirs.");
				sender.sendMessage("§a/uxp - §7Toggles using xp. Use §a/uxp <player> §7to toggle theirs.");
			}else{
				sender.sendMessage("§cYou do not have permission to do this!");
			}
		}
		// Returning false makes Bukkit also send the command's usage text after these lines.
		return false;
	}
}
