// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material { STONE, WRITTEN_BOOK, OAK_SIGN, OAK_WALL_SIGN }
