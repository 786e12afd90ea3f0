// Stand-in for a Minecraft server and its plugin manager; plays Steve's turns.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import net.md_5.bungee.config.*;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final Player steve = new Player("Steve", new ArrayList<>(), new ArrayList<>());
    public final JavaPlugin plugin;
    private Listener listener;

    public Server(File pluginsFolder) throws Exception {
        Configuration description = ConfigurationProvider.getProvider(YamlConfiguration.class).load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.getString("name")));
        plugin.onEnable();
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Keeps only the latest listener, while Bukkit keeps every registered one.
        this.listener = listener;
    }

    public void callEvent(Object event) throws Exception {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
            }
        }
    }

    /**
     * These turns are test-only. "/cmd args" runs a command and "click LOC TYPE" right-clicks a
     * block. "sign LOC TYPE [text]" empties the hand, adds a written book with the text as one
     * page when text is given, and fires a sign change.
     */
    public List<String> play(String... turns) throws Exception {
        for (String turn : turns) {
            String[] words = turn.split(" ", 4);
            if (turn.startsWith("/")) {
                String label = words[0].substring(1);
                plugin.onCommand(steve, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
                continue;
            }
            Block block = new Block(Material.valueOf(words[2]), words[1]);
            if (words[0].equals("click")) {
                callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block));
            } else {
                steve.items().clear();
                if (words.length > 3) {
                    steve.items().add(new ItemStack(Material.WRITTEN_BOOK, new BookMeta(words[3])));
                }
                callEvent(new SignChangeEvent(block, steve));
            }
        }
        return steve.chat();
    }

    public static void main(String[] turns) throws Exception {
        new Server(new File("plugins")).play(turns).forEach(System.out::println);
    }
}
