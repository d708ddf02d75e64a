/*
 * Toggles a per-player "containsLapis" flag kept in the plugin's config under the player's UUID,
 * either for the sender or, given an argument, for a named online player. The enchantlapis.al
 * permission gates the command, enchantlapis.others gates changing someone else, and each
 * permitted call saves the config.
 */
package me.dormerio.enchantlapis;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandAutoLapis implements CommandExecutor{
	Plugin main;
	public CommandAutoLapis(Plugin plugin){
		this.main = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders fall through with no reply, but true is still returned.
		if(cmd.getName().equalsIgnoreCase("autolapis")&&(sender instanceof Player)){
			Player p = (Player)sender;
			if(p.hasPermission("enchantlapis.al")){
				if(args.length==0){
					// A player with no entry reads as false, so their first call turns the flag
					// on.
					if(main.getConfig().getBoolean(p.getUniqueId()+".containsLapis")){
						p.sendMessage("§aEnchantment Tables will no longer contain lapis for you.");
						main.getConfig().set(p.getUniqueId()+".containsLapis",false);
					}else{
						p.sendMessage("§aEnchantment Tables will now contain lapis for you.");
						main.getConfig().set(p.getUniqueId()+".containsLapis",true);
					}
				}else{
					if(p.hasPermission("enchantlapis.others")){
						// Only args[0] is read, and only online players are found, so an offline
						// name gets the "does not exist" reply.
						if(Bukkit.getPlayer(args[0])!=null){
							Player t = Bukkit.getPlayer(args[0]);
							if(main.getConfig().getBoolean(t.getUniqueId()+".containsLapis")){
								p.sendMessage("§aEnchantment Tables will no longer contain lapis for "+t.getName()+".");
								t.sendMessage("§aEnchantment Tables will no longer contain lapis for you.");
								main.getConfig().set(t.getUniqueId()+".containsLapis",false);
							}else{
								p.sendMessage("§aEnchantment Tables will now contain lapis for "+t.getName()+".");
								t.sendMessage("§aEnchantment Tables will now contain lapis for you.");
								main.getConfig().set(t.getUniqueId()+".containsLapis",true);
							}
						}else{
							p.sendMessage("§c"+args[0]+" does not exist!");
						}
					}else{
						p.sendMessage("§cYou do not have permission to do this!");
					}
				}
				// This also runs when the target was missing or permission was denied, saving an
				// unchanged config.
				main.saveConfig();
			}else{
				p.sendMessage("§cYou do not have permission to do this!");
			}
		}
		return true;
	}
}
