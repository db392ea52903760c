// Stand-in for the Bukkit API: the colours of leather armour.
package org.bukkit;

public enum Color {

	RED, YELLOW, GREEN, BLUE, GRAY

}
