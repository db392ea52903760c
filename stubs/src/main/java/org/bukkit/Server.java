/*
 * Stand-in server: one world, a tick clock and one plug-in loaded through its plugin.yml. A person
 * acts as players by typing console lines (see the README); line runs one of them.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	private static final List<String> SLOTS = Arrays.asList("helmet", "chestplate", "leggings", "boots");

	private final World world = new World("world");
	private final List<Player> players = new ArrayList<>();
	private final PluginManager manager = new PluginManager();
	private final CommandSender console = new CommandSender("console");
	private final ClassLoader loader;
	private final File plugins;
	private JavaPlugin plugin;
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long now;

	public Server(ClassLoader loader, File plugins) throws Exception {
		this.loader = loader;
		this.plugins = plugins;
		Bukkit.server = this;
		enable();
	}

	private void enable() throws Exception {
		plugin = JavaPlugin.load(this, loader, plugins);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return manager;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/**
	 * Matches only a whole name, ignoring case; Bukkit's getPlayer can also find an online player
	 * by the start of the name.
	 */
	public Player getPlayer(String name) {
		for(Player p : players) if(p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	// words[0] is "/label"; a false from onCommand sends the usage from plugin.yml.
	@SuppressWarnings("unchecked")
	private void command(CommandSender sender, String[] words) {
		String label = words[0].substring(1).toLowerCase();
		Map<String, String> command = ((Map<String, Map<String, String>>) plugin.description.get("commands")).get(label);
		if(command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else if(!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.get("usage").replace("<command>", label));
	}

	public void line(String line) throws Exception {
		String[] w = line.trim().split(" +");
		if(w[0].startsWith("/")) command(console, w);
		else if(w[0].equals("join")) {
			Player p = new Player(w[1], new Location(world, 0.5, 64, 0.5, 0, 0));
			players.add(p);
			manager.callEvent(new PlayerJoinEvent(p));
		}
		else if(w[0].equals("tick")) for(int i = Integer.parseInt(w[1]); i > 0; i--, now++) {
			for(BukkitRunnable t : new ArrayList<>(tasks)) if(tasks.contains(t) && t.next <= now) {
				t.next += t.period;
				t.run();
			}
		}
		else if(w[0].equals("reload")) {
			manager.disablePlugin(plugin);
			enable();
		}
		else if(w.length < 2) throw new IllegalArgumentException("Unknown line: " + line);
		else {
			Player p = getPlayer(w[1].startsWith("/") ? w[0] : w[1]);
			if(p == null) throw new IllegalArgumentException("No player by that name: " + line);
			if(w[1].startsWith("/")) command(p, Arrays.copyOfRange(w, 1, w.length));
			else if(w[0].equals("move")) p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
			else if(w[0].equals("chat")) {
				AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, line.trim().split(" +", 3)[2]);
				manager.callEvent(e);
				if(!e.isCancelled()) System.out.println(String.format(e.getFormat(), p.getDisplayName(), e.getMessage()));
			}
			else if(w[0].equals("click")) {
				InventoryClickEvent e = new InventoryClickEvent(p, p.getEquipment().worn[SLOTS.indexOf(w[2])]);
				manager.callEvent(e);
				System.out.println(e.isCancelled() ? "Click cancelled" : "Click not cancelled");
			}
			else if(w[0].equals("respawn")) {
				Arrays.fill(p.getEquipment().worn, null);
				manager.callEvent(new PlayerRespawnEvent(p));
			}
			else if(w[0].equals("look")) {
				System.out.println(p.getDisplayName() + " at " + p.getLocation());
				for(ItemStack item : p.getEquipment().worn) System.out.println("  " + item);
			}
			else throw new IllegalArgumentException("Unknown line: " + line);
		}
	}

	// Takes the plug-in jar; its data folder goes under plugins/ in the working directory.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) try {
			if(!line.trim().isEmpty()) server.line(line);
		} catch(Exception e) {
			System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
		}
		server.manager.disablePlugin(server.plugin);
	}

}
