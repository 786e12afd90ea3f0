// Stand-in for Bukkit's BookMeta.
package org.bukkit.inventory.meta;

public record BookMeta(String... pages) {
    public String getPage(int page) {
        return pages[page - 1];
    }
}
