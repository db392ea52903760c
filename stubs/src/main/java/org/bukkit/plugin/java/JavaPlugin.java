// Stand-in for the Bukkit API: a plug-in loaded through its plugin.yml, with config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	private Server server;
	private ClassLoader loader;
	private File folder;
	private FileConfiguration config;
	public Map<String, Object> description;

	public static JavaPlugin load(Server server, ClassLoader loader, File plugins) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.description = description;
		plugin.folder = new File(plugins, (String) description.get("name"));
		return plugin;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger((String) description.get("name"));
	}

	public FileConfiguration getConfig() {
		// Reads only the file, without the jar's config.yml as defaults, which Bukkit's getConfig
		// sets.
		if(config == null) config = new FileConfiguration(new File(folder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		// A write error is thrown here as an UncheckedIOException; Bukkit's saveConfig logs it
		// instead.
		getConfig().save();
	}

	// Copies the jar's config.yml only when none exists.
	public void saveDefaultConfig() {
		File file = new File(folder, "config.yml");
		if(!file.exists()) try {
			folder.mkdirs();
			Files.copy(loader.getResourceAsStream("config.yml"), file.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

}
