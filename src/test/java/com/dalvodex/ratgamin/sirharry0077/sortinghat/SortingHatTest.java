/*
 * Drives the SortingHat plug-in through Server.line console lines and checks two things: the text
 * printed to System.out, which run captures call by call, and the config.yml the plug-in stores.
 * Each test gets a fresh Server on its own temporary plugins folder, so startup copies the jar's
 * config.yml anew. System.out is swapped before the server starts and put back after each test.
 * Helpers build the file paths and the armour lines that look is expected to print.
 */
package com.dalvodex.ratgamin.sirharry0077.sortinghat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job as a person does it on the stand-in server's console, with the plug-in loaded through
 * its plugin.yml.
 */
public class SortingHatTest {

	/**
	 * Gives each test an empty plugins folder, so the jar's config.yml is copied afresh and
	 * nothing stored carries over from one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Swapped before the server is built, so anything printed while the plug-in enables also
		// goes into out; run clears it before use.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Building the Server loads the class named in plugin.yml through this class loader and
		// runs its onEnable, which writes the config.yml and starts the timer checked below.
		server = new Server(getClass().getClassLoader(), folder.getRoot());
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	//Runs console lines and returns what they printed
	private String run(String... lines) throws Exception {
		out.reset();
		for(String line : lines) server.line(line);
		// Decoded as UTF-8, the charset the PrintStream encodes with, so the § colour codes
		// compare equal.
		return out.toString("UTF-8");
	}

	private File config() {
		return new File(folder.getRoot(), "SortingHat/config.yml");
	}

	private String stored() throws Exception {
		return new String(Files.readAllBytes(config().toPath()), "UTF-8");
	}

	private static String robes(String colour) {
		String robes = "";
		// robes("RED") begins "  LEATHER_HELMET RED §6Robes\n" and goes on through chestplate,
		// leggings and boots, the helmet-first order in which look prints the worn slots.
		for(String piece : new String[] {"HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS"}) robes += "  LEATHER_" + piece + " " + colour + " §6Robes\n";
		return robes;
	}

	@Test
	public void startWritesTheConfigRunsTheTimerAndReloadDressesPlayersOnline() throws Exception {
		assertTrue(stored().contains("blockset: false"));
		assertEquals(1, server.tasks.size());
		run("join Alice");
		// The file is overwritten by hand. reload disables the plug-in, which drops its task, and
		// loads a new instance that reads this file, so Alice, already online, gets red robes and
		// a red name.
		Files.write(config().toPath(), "g:\n- Alice\n".getBytes("UTF-8"));
		assertEquals("§cAlice at 0.5 64.0 0.5 in world\n" + robes("RED"), run("reload", "look Alice"));
		// Still one task, so the old timer was removed rather than joined by a second one.
		assertEquals(1, server.tasks.size());
	}

	@Test
	public void sortTellsEveryoneColoursAndStoresAndNotUnsortsForGood() throws Exception {
		// Lower-case alice still finds Alice, because getPlayer ignores case.
		String said = run("join Alice", "join Bob", "Bob /sort alice GRYFFINDOR", "look Alice");
		assertTrue(said.contains("[Alice] §7Alice has been sorted into §cGryffindor\n[Bob] §7Alice has been sorted into §cGryffindor\n"));
		assertTrue(said.endsWith("§cAlice at 0.5 64.0 0.5 in world\n" + robes("RED")));
		// Sorted names are stored as a list under the house key, here g.
		assertTrue(stored().contains("g:\n- Alice"));
		run("/sort Alice s");
		// Re-sorting moves the name: g is left as an empty list and s holds Alice.
		assertTrue(stored().contains("g: []") && stored().contains("s:\n- Alice"));
		assertEquals("[Alice] §7You have been unsorted\n", run("/sort Alice not"));
		// The gray robes after reload show that the unsorting was stored and not only kept in
		// memory.
		assertTrue(run("reload", "look Alice").endsWith("§7Alice at 0.5 64.0 0.5 in world\n" + robes("GRAY")));
	}

	@Test
	public void sortingHatSortsWhoStepsIntoTheLastBlockSet() throws Exception {
		assertEquals("[Admin] §aSorting hat location set\n", run("join Admin", "move Admin 10.7 64 -3.2", "Admin /setsortinghat"));
		// 10.7 and -3.2 floor to block 10 and -4, so the stored corner reads x '10.0' and z
		// '-4.0', quoted as strings.
		assertTrue(stored().contains("blockset: true") && stored().contains("x: '10.0'") && stored().contains("z: '-4.0'"));
		// A second /setsortinghat at 20 64 20 replaces the first, so Bob standing on the old block
		// at 10 -4 hears nothing.
		run("move Admin 0 64 0", "tick 20", "move Admin 20 64 20", "Admin /setsortinghat", "move Admin 0 64 0", "join Bob", "move Bob 10 64 -4");
		assertEquals("", run("tick 20"));
		// 20.5 64.9 20.5 lies in block 20 64 20. Within 11 ticks the hat greets Bob and puts only
		// a plain leather helmet on him, and his clicks stay uncancelled.
		String said = run("move Bob 20.5 64.9 20.5", "tick 11", "look Bob", "click Bob helmet", "click Bob boots");
		assertEquals("[Bob] §7Hmm... what shall I do with you...\n§7Bob at 20.5 64.9 20.5 in world\n  LEATHER_HELMET\n  AIR\n  AIR\n  AIR\n"
				+ "Click not cancelled\nClick not cancelled\n", said);
		// Fifty ticks later the hat speaks again but names no house yet.
		said = run("tick 50");
		assertTrue(said.startsWith("[Bob] §7") && !said.contains("put you"));
		// After another fifty ticks comes the verdict, and every player online hears of the
		// sorting.
		said = run("tick 50");
		assertTrue(said.startsWith("[Bob] §7I shall put you in... ") && said.contains("[Admin] §7Bob has been sorted into "));
		// Nothing more is said once Bob is sorted, though he still stands on the block.
		assertEquals("", run("tick 100"));
	}

	@Test
	public void houseTakesASortedPlayerToTheCommonRoomSetForIt() throws Exception {
		run("join Alice", "/sort Alice h");
		assertEquals("[Alice] §cYour commonroom isn't set\n", run("Alice /house"));
		assertEquals("[Alice] §eHufflepuff§7 commonroom spawn set\n", run("move Alice 5.5 70 -2", "Alice /sethouse HUFFLEPUFF"));
		assertTrue(stored().contains("hset: true"));
		String said = run("move Alice 0 64 0", "Alice /house", "look Alice");
		// The player lands on the exact spot stored, not on a block corner as with the sorting
		// hat.
		assertTrue(said.startsWith("[Alice] §7Welcome to the §eHufflepuff§7 commonroom\n§eAlice at 5.5 70.0 -2.0 in world\n"));
	}

	@Test
	public void commandErrors() throws Exception {
		run("join Alice");
		assertEquals("[console] §cCouldn't find a player by that name\n", run("/sort Bob g"));
		assertEquals("[console] §cCouldn't find a house by that name\n", run("/sort Alice gryfindor"));
		// A missing argument prints the usage from plugin.yml, with <command> replaced by the
		// label.
		assertEquals("[console] /sort <player> <house|not>\n", run("/sort Alice"));
		assertEquals("[Alice] §cCouldn't find a house by that name\n", run("Alice /sethouse not"));
		assertEquals("[Alice] /sethouse <house>\n", run("Alice /sethouse"));
		assertEquals("[Alice] §cOnly sorted players have a commonroom\n", run("Alice /house"));
		for(String command : new String[] {"/setsortinghat", "/sethouse g", "/house"})
			assertEquals("[console] §cOnly players can execute this command\n", run(command));
	}

	@Test
	public void robesOnJoinAndRespawnAreLocked() throws Exception {
		assertTrue(run("join Alice", "look Alice").endsWith(robes("GRAY")));
		// Respawn empties the armour slots before the event fires, so the green robes show they
		// were put back for Slytherin.
		assertTrue(run("/sort Alice s", "respawn Alice", "look Alice").endsWith(robes("GREEN")));
		// Clicking a robe closes the inventory before the message is sent, and the click ends up
		// cancelled.
		assertEquals("Alice's inventory closes\n[Alice] §cYou can't take off your robes\nClick cancelled\n", run("click Alice leggings"));
	}

	@Test
	public void chatShowsTheNameInTheHouseColour() throws Exception {
		// The double space survives because the server passes on the rest of the line as it is;
		// the format shows the name in blue between white brackets.
		assertTrue(run("join Alice", "/sort Alice r", "chat Alice hello  there").endsWith("hello  there\n§f<§9Alice§f> hello  there\n"));
	}

	@Test
	public void storedThingsLastAfterARestart() throws Exception {
		run("join Admin", "move Admin 3 64 3", "Admin /setsortinghat", "/sort Admin s", "move Admin 7 64 7", "Admin /sethouse s");
		// A new Server on the same folder acts as a restart: config.yml already exists, so the
		// stored values are read instead of the jar's defaults.
		server = new Server(getClass().getClassLoader(), folder.getRoot());
		String said = run("join Admin", "Admin /house", "look Admin", "join Bob", "move Bob 3 64 3", "tick 11");
		assertTrue(said.startsWith("[Admin] §7Welcome to the §2Slytherin§7 commonroom\n§2Admin at 7.0 64.0 7.0 in world\n" + robes("GREEN")));
		assertTrue(said.endsWith("[Bob] §7Hmm... what shall I do with you...\n"));
	}

}
