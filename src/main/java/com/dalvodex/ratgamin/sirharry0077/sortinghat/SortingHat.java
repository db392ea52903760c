package com.dalvodex.ratgamin.sirharry0077.sortinghat;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class and its own listener. House membership is kept as lists of player names under
 * the config keys g, r, s and h.
 */
public class SortingHat extends JavaPlugin implements Listener {

	//Name of the robes
	public String robesName = ChatColor.GOLD + "Robes";

	public void onEnable() {
		//Registers this plugin for events and creates config
		getServer().getPluginManager().registerEvents(this, this);
		// Writes the bundled config only when none exists yet.
		saveDefaultConfig();

		//Updates name and armour
		if(getServer().getOnlinePlayers().length != 0) for(Player p : getServer().getOnlinePlayers()) {
			updateArmor(p);
			updateName(p);	
		}

		//Starts the runnable
		Runnable r = new Runnable(this);
		// Starts at once and repeats every 10 ticks, which is half a second at 20 ticks per
		// second.
		r.runTaskTimer(this, 0, 10);

	}

	public void onDisable() {

	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		//Sort command
		if(cmd.getName().equalsIgnoreCase("sort")) {

			// Expects /sort <player> <house>. Any other argument count returns false, so Bukkit
			// shows the usage.
			if(args.length == 2) {

				//Gets player
				Player p = getServer().getPlayer(args[0]);

				if(p == null) {
					//If p is null then a player wasn't found
					sender.sendMessage(ChatColor.RED + "Couldn't find a player by that name");
					return true;
				}

				//Gets the house
				String ho =  args[1];
				House h = null;
				// Accepts the full name or the first letter, in any case. The full name comes from
				// getName, so Gryffindor must be typed with two f's.
				if(ho.equalsIgnoreCase(getName(House.Gryfindor)) || ho.equalsIgnoreCase("g")) h = House.Gryfindor;
				if(ho.equalsIgnoreCase(getName(House.Slytherin)) || ho.equalsIgnoreCase("s")) h = House.Slytherin;
				if(ho.equalsIgnoreCase(getName(House.Hufflepuff)) || ho.equalsIgnoreCase("h")) h = House.Hufflepuff;
				if(ho.equalsIgnoreCase(getName(House.Ravenclaw)) || ho.equalsIgnoreCase("r")) h = House.Ravenclaw;
				// Only this command accepts "not", which unsorts the player.
				if(ho.equalsIgnoreCase("not")) h = House.NotSorted;

				if(h == null) {
					//If h is null then a house wasn't found
					sender.sendMessage(ChatColor.RED + "Couldn't find a house by that name");
					return true;
				}

				else {
					sortPlayer(p, h);
					return true;
				}

			}

			else return false;

		}

		else if(cmd.getName().equalsIgnoreCase("setsortinghat")) {
			//Saves location only if source of command is a player
			if(sender instanceof Player) {
				// Stores the corner of the block rather than the player's exact position, because
				// the runner compares whole-block coordinates.
				saveLocation(((Player) sender).getLocation().getBlock().getLocation(), "block");
				getConfig().set("blockset", true);
				sender.sendMessage(ChatColor.GREEN + "Sorting hat location set");
				saveConfig();
				return true;
			}
			else {
				sender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
		}

		else if(cmd.getName().equalsIgnoreCase("house")) {
			//Teleports only if source of command is a player
			if(sender instanceof Player) {				
				Player p = (Player) sender;
				House h = getHouse(p);
				
				if(h == House.NotSorted) {
					//If h is notsorted then teleport fail
					p.sendMessage(ChatColor.RED + "Only sorted players have a commonroom");
					return true;
				}
				
				else {
					// Per-house keys are the letter plus "set" or "house". For example, Gryffindor
					// uses "gset" and "ghouse".
					if(getConfig().getBoolean(getLetter(h) + "set")) {
						p.teleport(getLocation(getLetter(h) + "house"));
						p.sendMessage(ChatColor.GRAY + "Welcome to the " + getChatColor(h) + getName(h) + ChatColor.GRAY + " commonroom");
						return true;
					}
					else {
						p.sendMessage(ChatColor.RED + "Your commonroom isn't set");
						return true;
					}
				}
				
			}
			else {
				sender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
		}

		else if(cmd.getName().equalsIgnoreCase("sethouse")) {
			
			//Saves location only if source of command is a player
			if(sender instanceof Player) {

				if(args.length == 1) {
					
					//Gets the house
					String ho =  args[0];
					House h = null;
					
					if(ho.equalsIgnoreCase(getName(House.Gryfindor)) || ho.equalsIgnoreCase("g")) h = House.Gryfindor;
					if(ho.equalsIgnoreCase(getName(House.Slytherin)) || ho.equalsIgnoreCase("s")) h = House.Slytherin;
					if(ho.equalsIgnoreCase(getName(House.Hufflepuff)) || ho.equalsIgnoreCase("h")) h = House.Hufflepuff;
					if(ho.equalsIgnoreCase(getName(House.Ravenclaw)) || ho.equalsIgnoreCase("r")) h = House.Ravenclaw;
					
					if(h == null) {
						//If h is null then a house wasn't found
						sender.sendMessage(ChatColor.RED + "Couldn't find a house by that name");
						return true;
					}

					else {
						//Sets location for players commonroom
						saveLocation(((Player) sender).getLocation(), getLetter(h) + "house");
						getConfig().set(getLetter(h) + "set", true);
						saveConfig();
						sender.sendMessage(getChatColor(h) + getName(h) + ChatColor.GRAY + " commonroom spawn set");
						return true;
					}
					
				}
				else return false;
				
			}
			else {
				sender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
			
		}

		//Hm apperently it didn't recocgnise the command
		return false;

	}

	/**
	 * Robes and the name colour are reapplied on every join.
	 */
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e) {

		//Updates armour and name
		updateArmor(e.getPlayer());
		updateName(e.getPlayer());

	}

	/**
	 * The letters are the config keys for house lists and common room locations. NotSorted gives
	 * null, so callers must rule it out first.
	 */
	public String getLetter(House h) {
		
		//Return the first letter of the house (used in config file)(SORRY SLYTHERIN &RAVENCLAW)
		if(h == House.Hufflepuff) return "h";
		else if(h == House.Gryfindor) return "g";
		else if(h == House.Slytherin) return "s";
		else if(h == House.Ravenclaw) return "r";
		
		else return null;
		
	}
	
	/**
	 * Every value is stored as a string and parsed back by getLocation. Both methods must keep the
	 * same keys and format.
	 */
	public void saveLocation(Location l, String path) {
		//Saves location to config file(knock your self out)
		getConfig().set(path + ".world", l.getWorld().getName());
		getConfig().set(path + ".x", Double.toString(l.getX()));
		getConfig().set(path + ".y", Double.toString(l.getY()));
		getConfig().set(path + ".z", Double.toString(l.getZ()));
		getConfig().set(path + ".yaw", Float.toString(l.getYaw()));
		getConfig().set(path + ".pitch", Float.toString(l.getPitch()));
		saveConfig();
	}

	/**
	 * Expects every key that saveLocation writes. A missing coordinate makes Double.valueOf throw.
	 */
	public Location getLocation(String path) {
		//Gets location from config file(knock your self out)
		World w = Bukkit.getServer().getWorld(getConfig().getString(path + ".world")); 
		Location l = new Location(w, Double.valueOf(getConfig().getString(path + ".x")),
				Double.valueOf(getConfig().getString(path + ".y")), Double.valueOf(getConfig().getString(path + ".z")),
				Float.valueOf(getConfig().getString(path + ".yaw")),  Float.valueOf(getConfig().getString(path + ".pitch")));
		return l;
	}

	/**
	 * Removing the name from all four lists first keeps a player in at most one house.
	 */
	public synchronized void setPlayerHouse(Player p, House h) {
		//Sets the players house in the config file
		
		List<String> g = getConfig().getStringList("g");
		List<String> r = getConfig().getStringList("r");
		List<String> s = getConfig().getStringList("s");
		List<String> ha = getConfig().getStringList("h");
		
		//If they are in one of the houses then they are removed
		if(g.contains(p.getName())) {
			g.remove(p.getName());
			getConfig().set("g", g);
		}
		if(r.contains(p.getName())) {
			r.remove(p.getName());
			getConfig().set("r", r);
		}
		if(s.contains(p.getName())) {
			s.remove(p.getName());
			getConfig().set("s", s);
		}
		if(ha.contains(p.getName())) {
			ha.remove(p.getName());
			getConfig().set("h", ha);
		}
		
		//If they aren't set to not sorted they get added to the right house
		if(h != House.NotSorted) {
			// h is never NotSorted here, so getLetter returns a real key.
			List<String> h1 = getConfig().getStringList(getLetter(h));
			h1.add(p.getName());
			getConfig().set(getLetter(h), h1);
		}
		saveConfig();
		
	}

	/**
	 * The house is stored first so that the name and armour updates below read the new house.
	 */
	public void sortPlayer(Player p, House h) {
		//Sets player house
		setPlayerHouse(p, h);
		
		// Only a real house is announced to everyone. Unsorting is told to the player alone.
		if(h != House.NotSorted) for(Player pp : getServer().getOnlinePlayers()) {
			//If house isn't notsorted then all online players are told
			pp.sendMessage(ChatColor.GRAY + p.getName() + " has been sorted into " + getChatColor(h) + getName(h));
		} 
		else {
			//Otherwise the player is told they're unsorted
			p.sendMessage(ChatColor.GRAY + "You have been unsorted");
		}
		//Name and armour are updated
		updateName(p);
		updateArmor(p);
	}

	/**
	 * The display colour comes from the stored house, so it changes only when this method runs.
	 */
	public void updateName(Player p) {
		//Updates player to be coloured
		p.setDisplayName(getChatColor(getHouse(p)) + p.getName());
	}

	/**
	 * Builds fresh armour on every call and replaces whatever is in all four armour slots.
	 */
	public void updateArmor(Player p) {
		//Gets house of player
		House h = getHouse(p);
		
		//Creates the armour items
		ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		//Gets the leather armour meta for colour editing
		LeatherArmorMeta hm = (LeatherArmorMeta) helmet.getItemMeta();
		LeatherArmorMeta cm = (LeatherArmorMeta) chest.getItemMeta();
		LeatherArmorMeta pm = (LeatherArmorMeta) pants.getItemMeta();
		LeatherArmorMeta bm = (LeatherArmorMeta) boots.getItemMeta();
		
		Color c = getColor(h);
		//Sets colours and names
		hm.setColor(c);
		cm.setColor(c);
		pm.setColor(c);
		bm.setColor(c);
		// The click handler recognises robes by this display name.
		hm.setDisplayName(robesName);
		cm.setDisplayName(robesName);
		pm.setDisplayName(robesName);
		bm.setDisplayName(robesName);
		//Sets items
		helmet.setItemMeta(hm);
		chest.setItemMeta(cm);
		pants.setItemMeta(pm);
		boots.setItemMeta(bm);
		
		//Gets equipment of player and sets armour
		EntityEquipment ee = p.getEquipment();
		ee.setHelmet(helmet);
		ee.setChestplate(chest);
		ee.setLeggings(pants);
		ee.setBoots(boots);

	}

	//Gets the colour of the house
	public Color getColor(House h) {
		switch(h) {
		case Ravenclaw: return Color.BLUE;
		case Slytherin: return Color.GREEN;
		case Gryfindor: return Color.RED;
		case Hufflepuff: return Color.YELLOW;
		case NotSorted: return Color.GRAY; //NOTSORTED
		default: return Color.GRAY; //NOTSORTED
		}
	}

	//Gets the name of the house
	public String getName(House h) {
		switch(h) {
		case Ravenclaw: return "Ravenclaw";
		case Slytherin: return "Slytherin";
		case Gryfindor: return "Gryffindor";
		case Hufflepuff: return "Hufflepuff";
		case NotSorted: return "Not Sorted"; //NOTSORTED
		default: return "Not Sorted"; //NOTSORTED
		}
	}

	public ChatColor getChatColor(House h) {
		//Gets the chat colour of the house
		switch(h) {
		case Ravenclaw: return ChatColor.BLUE;
		case Slytherin: return ChatColor.DARK_GREEN;
		case Gryfindor: return ChatColor.RED;
		case Hufflepuff: return ChatColor.YELLOW;
		case NotSorted: return ChatColor.GRAY; //NOTSORTED
		default: return ChatColor.GRAY; //NOTSORTED
		}
	}

	/**
	 * Lists are checked in the order h, s, r, g. Because setPlayerHouse keeps only one entry, the
	 * order matters only if the config is edited by hand.
	 */
	public synchronized House getHouse(Player p) {
		//Gets the house of the player
		List<String> h = getConfig().getStringList("h");
		List<String> s = getConfig().getStringList("s");
		List<String> r = getConfig().getStringList("r");
		List<String> g = getConfig().getStringList("g");
		String name = p.getName();
		if(h.contains(name)) return House.Hufflepuff;
		if(s.contains(name)) return House.Slytherin;
		if(r.contains(name)) return House.Ravenclaw;
		if(g.contains(name)) return House.Gryfindor;
		return House.NotSorted;

	}

	/**
	 * LOWEST priority runs first, so later listeners can still change the format. %1$s is left out
	 * and the name is built here in the house colour.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerChatEvent(AsyncPlayerChatEvent e) {
		
		//Formates messages; the message itself is inserted by the %2$s placeholder
		if(!e.isCancelled()) e.setFormat(ChatColor.WHITE + "<"+ getChatColor(getHouse(e.getPlayer())) + e.getPlayer().getName() + ChatColor.WHITE + "> %2$s"); 
		System.out.println(e.getMessage());

	}

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		ItemStack item = e.getCurrentItem();
		// Any item whose display name matches the robes name, in any case, is locked.
		if(item != null && item.hasItemMeta() && robesName.equalsIgnoreCase(item.getItemMeta().getDisplayName())) {
			//If it was the robes
			e.setCancelled(true);
			if(e.getWhoClicked() instanceof Player) {
				//If source is player then they close inv and tell they can't remove robes
				Player p = (Player) e.getWhoClicked();
				p.closeInventory();
				p.sendMessage(ChatColor.RED + "You can't take off your robes");
			}
		}
	}
	
	@EventHandler
	public void onPlayerRespawnEvent(PlayerRespawnEvent e) {
		
		//Updates armour
		updateArmor(e.getPlayer());
		
	}

}
