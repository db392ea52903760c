// Stand-in for the Bukkit API: the server the plug-in runs on.
package org.bukkit;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

}
