// Stand-in for Bukkit's FileConfiguration: BungeeCord's YAML configuration.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.List;
import net.md_5.bungee.config.*;

public class FileConfiguration {
    private static final ConfigurationProvider YAML = ConfigurationProvider.getProvider(net.md_5.bungee.config.YamlConfiguration.class);
    private Configuration config = new Configuration();

    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration loaded = new YamlConfiguration();
        try {
            loaded.config = YAML.load(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loaded;
    }

    public String getString(String path) {
        // A number or other non-string value gives null here, while Bukkit's getString returns its
        // toString text.
        return config.get(path) instanceof String text ? text : null;
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    public void set(String path, Object value) {
        config.set(path, value);
    }

    public void save(File file) throws IOException {
        YAML.save(config, file);
    }
}
