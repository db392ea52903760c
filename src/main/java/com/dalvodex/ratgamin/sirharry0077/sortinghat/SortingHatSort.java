/*
 * Plays the sorting-hat scene for one player as a repeating task. The constructor records the
 * house, strips the armour and schedules run every 50 ticks from now. Runs one and two send an
 * opening line and a house hint; the third names the house, calls sortPlayer and cancels.
 */
package com.dalvodex.ratgamin.sirharry0077.sortinghat;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SortingHatSort extends BukkitRunnable {

	//Variable setup
	private Player p;
	private House h;
	private SortingHat hat;
	private int times;

	SortingHatSort(Player p, House house, JavaPlugin plugin) {

		this.p = p;
		this.h = house;
		hat = (SortingHat) plugin;
		times = 0;
		
		// Storing the house now stops getHouse returning NotSorted, so the block-watching task
		// won't start another scene while the player stands there.
		hat.setPlayerHouse(p, h);
		// Only a plain helmet stays until sortPlayer restores the coloured robes.
		EntityEquipment ee = p.getEquipment();
		ee.setHelmet(new ItemStack(Material.LEATHER_HELMET));
		ee.setChestplate(new ItemStack(Material.AIR));
		ee.setLeggings(new ItemStack(Material.AIR));
		ee.setBoots(new ItemStack(Material.AIR));
		runTaskTimer(plugin, 0, 50);

	}

	@Override
	public void run() {

		times++;
		
		if (times == 1)
			p.sendMessage(ChatColor.GRAY + "Hmm... what shall I do with you...");
		
		else if(times == 2) {
			
			if(h == House.Gryfindor) {
				p.sendMessage(ChatColor.GRAY + "Plenty of courage I see. Looks like you have a huge desire for fame.");
			}
			if(h == House.Hufflepuff) {
				p.sendMessage(ChatColor.GRAY + "It looks like you love plants and the outdoors. You also seem to not be a risk taker.");
			}
			if(h == House.Ravenclaw) {
				p.sendMessage(ChatColor.GRAY + "You seem to love to read. Looks like you are also very open minded.");
			}
			if(h == House.Slytherin) {
				p.sendMessage(ChatColor.GRAY + " Doesn't look like you follow the rules. Looks like you also take lots of risks.");
			}
			
		}
		
		else {
			
			p.sendMessage(ChatColor.GRAY + "I shall put you in... " + hat.getChatColor(h) + hat.getName(h).toUpperCase());
			hat.sortPlayer(p, h);
			cancel();
			
		}
		
	}

}
