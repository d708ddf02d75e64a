// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit;

public enum Material {
	INK_SACK
}
