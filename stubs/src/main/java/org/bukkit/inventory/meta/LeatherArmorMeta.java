// Stand-in for the Bukkit API: leather armour also has a colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

	private Color color;

	public void setColor(Color color) {
		this.color = color;
	}

	public String toString() {
		return color + " " + getDisplayName();
	}

}
