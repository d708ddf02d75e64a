// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** A dye: an INK_SACK whose data value is its colour. */
public class Dye {
	private byte data;

	public void setColor(DyeColor color) {
		data = color.getDyeData();
	}

	public ItemStack toItemStack() {
		return new ItemStack(Material.INK_SACK, 1, data);
	}
}
