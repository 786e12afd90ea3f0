// Stand-in for Bukkit's Player: also its own inventory, and spigot() chat.
package org.bukkit.entity;

import java.util.List;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public record Player(String getName, List<ItemStack> items, List<String> chat) implements CommandSender {
    public Player getInventory() {
        return this;
    }

    public ItemStack getItemInMainHand() {
        // An empty hand gives an item with a null type here, while Bukkit gives an AIR stack.
        return items.isEmpty() ? new ItemStack(null, null) : items.get(0);
    }

    public void remove(ItemStack item) {
        items.remove(item);
    }

    public void sendMessage(String message) {
        chat.add(message);
    }

    public Player spigot() {
        return this;
    }

    public void sendMessage(BaseComponent message) {
        chat.add(message.toLegacyText() + " <" + message.getClickEvent().getValue() + ">");
    }
}
