/*
 * Plugin entry point. It registers one Events listener and a Commands executor for each of the
 * three commands, creates the shared list of plugin-filled tables, and sets both global flags to
 * default to true. On disable it empties slot 1 of every tracked table.
 */
package me.dormerio.enchantlapis;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Static so Events can reach it; it holds open enchanting tables whose slot 1 this plugin
	 * filled.
	 */
	public static ArrayList<EnchantingInventory> enchantingInventory;
	
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);
		getCommand("enchantlapis").setExecutor(new Commands(this));
		getCommand("autolapis").setExecutor(new Commands(this));
		getCommand("usexp").setExecutor(new Commands(this));
		enchantingInventory = new ArrayList<EnchantingInventory>();
		getConfig().addDefault("globalContainsLapis", true);
		getConfig().addDefault("globalUseXP", true);
		// copyDefaults writes the true defaults into the saved config only where those keys are
		// absent.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void onDisable() {
		saveConfig();
		// Removes the plugin's lapis from tables still open, since no close event will clear them
		// after disable.
		for(EnchantingInventory enchantingInv : enchantingInventory){
			enchantingInv.setItem(1, null);
		}
		enchantingInventory = null;
	}

}
