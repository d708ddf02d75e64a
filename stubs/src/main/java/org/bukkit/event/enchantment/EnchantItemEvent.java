// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.Inventory;

/** Fired before the game charges the levels of the chosen button. */
public class EnchantItemEvent extends InventoryEvent {
	private final Player enchanter;
	private final int button;

	public EnchantItemEvent(Player enchanter, Inventory inventory, int button) {
		super(inventory);
		this.enchanter = enchanter;
		this.button = button;
	}

	public Player getEnchanter() {
		return enchanter;
	}

	/** The button pressed, 0 to 2 from the top. */
	public int whichButton() {
		return button;
	}
}
