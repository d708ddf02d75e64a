// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.inventory;

public interface Inventory {
	/** Stores a copy of the item, or empties the slot for null. */
	void setItem(int index, ItemStack item);

	/** The item in the slot, or null when it is empty. */
	ItemStack getItem(int index);
}
