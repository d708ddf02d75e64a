// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit;

public enum DyeColor {
	BLUE((byte) 4);

	private final byte dyeData;

	DyeColor(byte dyeData) {
		this.dyeData = dyeData;
	}

	/** The data value of an INK_SACK of this colour. */
	public byte getDyeData() {
		return dyeData;
	}
}
