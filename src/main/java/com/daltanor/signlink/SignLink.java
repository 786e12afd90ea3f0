/*
 * Bukkit plugin that binds a web link to a sign: while a player edits a sign holding a written
 * book, the first URL on the book's first page is stored under the block's location in
 * signLinks.yml with the creator's name. Right-clicking that sign later sends a clickable chat
 * message that opens the link. On enable, the config version is checked before the sign types are
 * read and the link file is loaded. The reload command re-reads only config.yml and the sign
 * types.
 */
package com.daltanor.signlink;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SignLink extends JavaPlugin implements Listener {

    /**
     * Group 1 is the optional scheme; onSignChange uses it to decide whether to prepend one.
     */
    private final Pattern urlPattern = Pattern.compile("((http|https)://)?(www\\.)?[a-zA-Z0-9-.]+\\.[a-zA-Z]{2,3}(:[0-9]{1,5})?(/\\S*)?");
    private FileConfiguration config;
    private File signLinksFile;
    private FileConfiguration signLinksConfig;
    /**
     * Holds Material constant names, compared against the block type's name().
     */
    private List<String> allowedSignTypes;

    @Override
    public void onEnable() {
        checkConfigVersion();
        this.config = getConfig();
        this.allowedSignTypes = this.config.getStringList("allowed_sign_types");
        getServer().getPluginManager().registerEvents(this, this);
        loadSignLinks();
    }

    /**
     * saveDefaultConfig writes the bundled file only when none exists, so a missing or non-"1.0"
     * version means a stale file must be moved aside before the defaults can be written.
     */
    private void checkConfigVersion() {
        saveDefaultConfig();
        config = getConfig();
        String configVersion = config.getString("version");
        if (configVersion == null || !configVersion.equals("1.0")) {
            renameOldConfigFile();
            saveDefaultConfig();
            reloadConfig();
            config = getConfig();
            this.getLogger().info(this.getMessage("config_updated"));
        }
    }

    private void renameOldConfigFile() {
        File configFile = new File(getDataFolder(), "config.yml");
        if (configFile.exists()) {
            // Picks the first free archive name, e.g. with old_config (1).yml present the file
            // becomes old_config (2).yml.
            int counter = 1;
            File oldConfigFile;
            do {
                oldConfigFile = new File(getDataFolder(), "old_config (" + counter + ").yml");
                counter++;
            } while (oldConfigFile.exists());
            configFile.renameTo(oldConfigFile);
        }
    }

    private void loadSignLinks() {
        signLinksFile = new File(getDataFolder(), "signLinks.yml");
        if (!signLinksFile.exists()) {
            try {
                signLinksFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty or newly created file loads as an empty configuration.
        signLinksConfig = YamlConfiguration.loadConfiguration(signLinksFile);
    }

    /**
     * The key is Location.toString(), whose dots act as YAML path separators, so entries nest; set
     * and get build the same string, so lookups still match.
     */
    private void saveSignLink(String location, String url, String playerName) {
        signLinksConfig.set(location + ".url", url);
        signLinksConfig.set(location + ".creator", playerName);
        // Each link rewrites the whole file immediately.
        saveSignLinksFile();
    }

    private String getSignLink(String location) {
        return signLinksConfig.getString(location + ".url");
    }

    private String getSignCreator(String location) {
        return signLinksConfig.getString(location + ".creator");
    }

    private void saveSignLinksFile() {
        try {
            signLinksConfig.save(signLinksFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        Player player = event.getPlayer();
        ItemStack itemInHand = player.getInventory().getItemInMainHand();

        // Only a written book in the main hand triggers linking; otherwise the sign edit proceeds
        // untouched.
        if (itemInHand.getType() == Material.WRITTEN_BOOK) {
            BookMeta bookMeta = (BookMeta) itemInHand.getItemMeta();
            // BookMeta pages are 1-based, so this is the first page.
            String content = bookMeta.getPage(1);

            Matcher matcher = urlPattern.matcher(content);
            if (matcher.find()) {
                String url = (matcher.group(1) == null ? "https://" : "") + matcher.group(0);

                String signType = event.getBlock().getType().name();
                // The type check runs only after a URL is found, so the rejection message appears
                // only for books that hold one.
                if (!allowedSignTypes.contains(signType)) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("messages.book")));
                    return;
                }

                String location = event.getBlock().getLocation().toString();
                saveSignLink(location, url, player.getName());

                // The book is consumed once the link is stored.
                player.getInventory().remove(itemInHand);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getMessage("book_removed")));
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // The event is not cancelled, so normal sign interaction still happens.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();
            if (block != null && allowedSignTypes.contains(block.getType().name())) {
                String location = block.getLocation().toString();
                String url = getSignLink(location);

                // Null means no link is stored for this block.
                if (url != null) {
                    TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', this.getMessage("clickable_url")));
                    message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));
                    event.getPlayer().spigot().sendMessage(message);
                }
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any other input returns false so Bukkit shows the command's usage.
        if (label.equalsIgnoreCase("signlink") && args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            reloadConfig();
            this.config = getConfig();
            this.allowedSignTypes = this.config.getStringList("allowed_sign_types");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("messages.reload")));
            return true;
        }

        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (command.getName().equalsIgnoreCase("signlink") && args.length == 1) {
            return List.of("reload");
        }
        // Null lets Bukkit fall back to its default completions.
        return null;
    }

    /**
     * A missing key yields an empty string; color codes are already translated, so callers
     * translating again change nothing.
     */
    private String getMessage(String key) {
        String message = config.getString("messages." + key);
        return message != null ? ChatColor.translateAlternateColorCodes('&', message) : "";
    }
}
