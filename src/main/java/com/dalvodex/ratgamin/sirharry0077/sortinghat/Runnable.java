package com.dalvodex.ratgamin.sirharry0077.sortinghat;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Runnable extends BukkitRunnable {
	
	//Variable setup
	private JavaPlugin plugin;
	private SortingHat hat;
	private Block block = null;
	private boolean blockset;

	//Constructor
	public Runnable(JavaPlugin plugin) {
		
		this.plugin = plugin;
		this.hat = (SortingHat) plugin;
		block = null;
		
	}

	@Override
	public void run() {
		
		//Gets whether or not block is set(false by default)
		blockset = plugin.getConfig().getBoolean("blockset");
		
		// Until /setsortinghat has stored a block, the timer keeps running but does nothing.
		if(!blockset) return;
		
		//Loads the sorting hat block from the config each time, so a new /setsortinghat is watched at once
		block = hat.getLocation("block").getBlock();
		
		//Cycles through every online player to see if they're standing in the block
		for(Player p : plugin.getServer().getOnlinePlayers()) {
			
			// Compares whole-block coordinates, so standing anywhere inside the block counts.
			boolean equal = block.getX() == p.getLocation().getBlockX()
			&& block.getY() == p.getLocation().getBlockY()
			&& block.getZ() == p.getLocation().getBlockZ();
			
			//If they are and they haven't been sorted, then sort them >:b
			if(equal && hat.getHouse(p) == House.NotSorted) {

				Random random = new Random();
				// nextInt(4) gives 0 to 3, so each house has an equal chance.
				int number = random.nextInt(4);
				House house = null;
				
				if(number == 0) house = House.Gryfindor;
				else if(number == 1) house = House.Hufflepuff;
				else if(number == 2) house = House.Ravenclaw;
				else if(number == 3) house = House.Slytherin;
				else {
					house = House.Gryfindor;
					plugin.getLogger().info(Color.RED + "[ERROR 1] Please report this immediatly!");
				}
				
				//Starts the sorting of the player
				new SortingHatSort(p, house, plugin);
				
			}
			
		}
		
	}

}
