// Stand-in for the Bukkit API: a task on the server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public JavaPlugin plugin;
	public long next, period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.plugin = plugin;
		this.next = plugin.getServer().now + delay;
		this.period = period;
		plugin.getServer().tasks.add(this);
	}

	public void cancel() {
		plugin.getServer().tasks.remove(this);
	}

}
