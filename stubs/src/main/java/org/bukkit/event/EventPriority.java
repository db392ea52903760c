// Stand-in for the Bukkit API: handlers are called in this order.
package org.bukkit.event;

public enum EventPriority {

	LOWEST, NORMAL

}
