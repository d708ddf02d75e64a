// Stand-in for the Bukkit API (not served by any reachable registry): only what EnchantLapis and the stand-in server use.
package org.bukkit.entity;

import java.util.UUID;

public interface Player extends HumanEntity {
	UUID getUniqueId();

	int getLevel();

	void setLevel(int level);
}
