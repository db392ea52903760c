// Stand-in for the Bukkit API: the item types the plug-in makes.
package org.bukkit;

public enum Material {

	AIR, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS

}
