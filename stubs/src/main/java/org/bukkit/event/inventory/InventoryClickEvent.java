// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on one slot; a cancelled click leaves the item where it is. */
public class InventoryClickEvent extends InventoryEvent {
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory, int slot) {
		super(inventory);
		this.slot = slot;
	}

	/** The item in the clicked slot, or null. */
	public ItemStack getCurrentItem() {
		return getInventory().getItem(slot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
