// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.inventory.meta;

public interface ItemMeta extends Cloneable {
	/** The display name, or null when the item has none. */
	String getDisplayName();

	void setDisplayName(String name);

	ItemMeta clone();
}
