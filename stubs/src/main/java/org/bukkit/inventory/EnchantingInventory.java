// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.inventory;

/** Slot 0 holds the item to enchant, slot 1 the lapis. */
public interface EnchantingInventory extends Inventory {
}
