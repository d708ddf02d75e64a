/*
 * Applies the config flags to enchanting tables. When a player whose containsLapis flag is true
 * opens a table, slot 1 is filled with a marked 64-stack and the inventory is added to Main's
 * shared list. Clicks on that marked stack are cancelled, each enchant refills it, and closing
 * empties the slot and drops the table from the list. When useXP is false, the levels for the
 * chosen button are added back after enchanting. Joining copies the global flags onto the player
 * and stores their name.
 */
package me.dormerio.enchantlapis;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Dye;
import org.bukkit.plugin.Plugin;

public class Events implements Listener {

	/**
	 * Shared template stack. Its colour-coded display name is the marker the click handler
	 * compares against.
	 */
	ItemStack lapis;
	Plugin main;

	public Events(Plugin plugin) {
		main = plugin;
		Dye dye = new Dye();
		dye.setColor(DyeColor.BLUE);
		lapis = dye.toItemStack();
		lapis.setAmount(64);
		ItemMeta lapisMeta = lapis.getItemMeta();
		lapisMeta.setDisplayName("Lapis");
		// Replaces the name set just above. This exact string must match the literal in
		// onInventoryInteract, or the stack becomes movable.
		lapisMeta.setDisplayName("\u00a73\u00a7rLapis Lazuli");
		lapis.setItemMeta(lapisMeta);
	}

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent e) {
		// Casts the viewer to Player without a check, since the UUID lookup needs a Player.
		Player p = (Player) e.getPlayer();
		if (e.getInventory() instanceof EnchantingInventory) {
			if (main.getConfig().getBoolean(p.getUniqueId() + ".containsLapis")) {
				e.getInventory().setItem(1, lapis);
				// Registration is how the close, click and enchant handlers recognise tables this
				// plugin filled.
				Main.enchantingInventory.add((EnchantingInventory) e.getInventory());
			}
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		if (e.getInventory() instanceof EnchantingInventory) {
			if(Main.enchantingInventory.contains(e.getInventory())){
				// Empties slot 1 before the table is released so the plugin's stack does not stay
				// in it.
				e.getInventory().setItem(1, null);
				Main.enchantingInventory.remove(e.getInventory());
			}
		}
	}

	@EventHandler
	public void onInventoryInteract(InventoryClickEvent e) {
		if (e.getInventory() instanceof EnchantingInventory) {
			if (Main.enchantingInventory.contains(e.getInventory())) {
				// getCurrentItem can be null, for example on clicks outside any slot, and the type
				// check below would then throw.
				if (e.getCurrentItem() == null) {
					return;
				}
				// Cancels only when both the type and the marker name match, so a player's own
				// unnamed lapis can still be moved.
				if (e.getCurrentItem().getType() == Material.INK_SACK) {
					if ("\u00a73\u00a7rLapis Lazuli".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
						e.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler
	public void onEnchantItem(EnchantItemEvent e) {
		Player p = e.getEnchanter();
		if (Main.enchantingInventory.contains(e.getInventory())) {
			// Enchanting consumes lapis, so the slot is refilled with the full template stack
			// before the next use.
			e.getInventory().setItem(1, lapis);
		}
		if (!main.getConfig().getBoolean(p.getUniqueId() + ".useXP")) {
			// whichButton() is zero-based, so the third button (index 2) gives back 3 levels.
			int button = e.whichButton() + 1;
			p.setLevel(p.getLevel() + button);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Overwrites the player's useXP and containsLapis flags with the current global values on
		// every join.
		if (!main.getConfig().getBoolean("globalUseXP")) {
			main.getConfig().set(p.getUniqueId() + ".useXP", false);
		} else {
			main.getConfig().set(p.getUniqueId() + ".useXP", true);
		}
		if (main.getConfig().getBoolean("globalContainsLapis")) {
			main.getConfig().set(p.getUniqueId() + ".containsLapis", true);
		} else {
			main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
		}

		if (!main.getConfig().contains(p.getUniqueId().toString())) {

			if (!main.getConfig().getBoolean("globalUseXP")) {
				main.getConfig().set(p.getUniqueId() + ".useXP", false);
			} else {
				main.getConfig().set(p.getUniqueId() + ".useXP", false);
			}
			if (!main.getConfig().getBoolean("globalContainsLapis")) {
				main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
			} else {
				main.getConfig().set(p.getUniqueId() + ".containsLapis", false);
			}
		}
		// Stores the current name under the UUID section and updates it on each join.
		main.getConfig().set(p.getUniqueId() + ".name", p.getName());
		
		main.saveConfig();
	}
}
