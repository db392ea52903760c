// Stand-in for the Bukkit API: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * A handler's exception stops the call and reaches the caller here; Bukkit logs it and goes on
	 * to the other handlers.
	 */
	public void callEvent(Event event) throws Exception {
		for(EventPriority priority : EventPriority.values())
			for(Listener listener : listeners.keySet())
				for(Method m : listener.getClass().getMethods()) {
					EventHandler handler = m.getAnnotation(EventHandler.class);
					if(handler != null && handler.priority() == priority && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
				}
	}

	// Its listeners and tasks go with it.
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		listeners.values().removeIf(owner -> owner == plugin);
		plugin.getServer().tasks.removeIf(task -> task.plugin == plugin);
	}

}
