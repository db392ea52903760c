// Stand-in for the Bukkit API: a player clicks an item in their inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final ItemStack item;

	public InventoryClickEvent(Player player, ItemStack item) {
		super(player);
		this.item = item;
	}

	public ItemStack getCurrentItem() {
		return item;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

}
