// Stand-in for the Bukkit API: a player online, where they stand and what they wear.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;

public class Player extends CommandSender {

	private String displayName;
	private Location location;
	private final EntityEquipment equipment = new EntityEquipment();

	public Player(String name, Location location) {
		super(name);
		displayName = name;
		this.location = location;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Returns nothing and fires no event, whereas Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Location location) {
		this.location = location;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void closeInventory() {
		System.out.println(getName() + "'s inventory closes");
	}

}
