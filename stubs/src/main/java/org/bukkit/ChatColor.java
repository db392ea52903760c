// Stand-in for the Bukkit API: a chat colour prints as its section-sign code.
package org.bukkit;

public enum ChatColor {

	DARK_GREEN('2'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

}
