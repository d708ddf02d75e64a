package me.dormerio.enchantlapis;

import org.bukkit.DyeColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Dye;
import org.bukkit.plugin.Plugin;

public class EventListener implements Listener{
	ItemStack lapis;
	Plugin main;
	
	public EventListener(Plugin plugin){
		this.main = plugin;
		// A blue Dye item is lapis lazuli in the legacy material data. It is kept as one full
		// stack of 64.
		Dye dye = new Dye();
		dye.setColor(DyeColor.BLUE);
		this.lapis = dye.toItemStack();
		this.lapis.setAmount(64);		//Sets lapis amount to 64.
	}
	
	//This is easy. If an Enchantment Table is opened, the player has the containsLapis enabled, and the inventory is an EnchantingInventory, the code will "create" lapis. That is if you want to call it that.
	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent e){
		Player p = (Player) e.getPlayer();
		if(e.getInventory() instanceof EnchantingInventory && main.getConfig().getBoolean(p.getUniqueId() + ".containsLapis") == true){
			e.getInventory().setItem(1, lapis);		//setItem(1, lapis) sets the slot where lapis goes.
			Main.enchantingInventory.add((EnchantingInventory) e.getInventory());	//Main is the class of the main plugin. (see class enchantlapis.Main)
		}								//What this does is adds the EnchantingInventory into 'enchantingInventory' in Main.java.
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent  e){
		// Only inventories filled on open are cleared, so lapis a player put in themselves is left
		// alone.
		if(e.getInventory() instanceof EnchantingInventory && Main.enchantingInventory.contains(e.getInventory())){
			e.getInventory().setItem(1, null);	//This removes the fake lapis created for enchanting.
			Main.enchantingInventory.remove(e.getInventory());	//This removes the inventory from 'enchantingInventory' in Main.java
		}
	}
	
	@EventHandler
	public void onEnchantItem(EnchantItemEvent e){
		Player p = e.getEnchanter();
		// Enchanting uses up lapis, so the slot is refilled for the next enchant.
		if(Main.enchantingInventory.contains(e.getInventory())){
			e.getInventory().setItem(1, lapis);	//Sets an item for the player's next enchantment.
		}
		if(main.getConfig().getBoolean(p.getUniqueId() + ".useXP") == false){
			// whichButton is 0 for the top slot, so the refund is 1, 2 or 3 levels, matching what
			// the game charges for each slot. A bottom-slot enchant gives back 3.
			int button = e.whichButton() + 1;
			p.setLevel(p.getLevel()+button);
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		// Both flags are reset from the global settings on every join, so per-player toggles made
		// with /al or /uxp last only until the player reconnects.
		Player p = e.getPlayer();
		if(main.getConfig().getBoolean("globalUseXP") == false){
			main.getConfig().set(p.getUniqueId() + ".useXP", false);
		}else{
			main.getConfig().set(p.getUniqueId() + ".useXP", true);
		}
		if(main.getConfig().getBoolean("globalContainsLapis") == true){
			main.getConfig().set(p.getUniqueId() + ".containsLapis", true);
		}else{
			main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
		}
		if(!main.getConfig().contains(p.getUniqueId().toString())){
			if(main.getConfig().getBoolean("globalUseXP") == false){
				main.getConfig().set(p.getUniqueId() + ".useXP", false);
			}else{
				main.getConfig().set(p.getUniqueId() + ".useXP", true);
			}
			if(main.getConfig().getBoolean("globalContainsLapis") == true){
				main.getConfig().set(p.getUniqueId() + ".containsLapis", true);
			}else{
				main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
			}
		}
		main.getConfig().set(p.getUniqueId() + ".name", p.getName());
		main.saveConfig();
	}
}
