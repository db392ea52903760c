// Stand-in for the Bukkit API: what a player wears, helmet first.
package org.bukkit.inventory;

public class EntityEquipment {

	public final ItemStack[] worn = new ItemStack[4];

	public void setHelmet(ItemStack item) {
		worn[0] = item;
	}

	public void setChestplate(ItemStack item) {
		worn[1] = item;
	}

	public void setLeggings(ItemStack item) {
		worn[2] = item;
	}

	public void setBoots(ItemStack item) {
		worn[3] = item;
	}

}
