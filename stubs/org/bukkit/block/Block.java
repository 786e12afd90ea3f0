// Stand-in for Bukkit's Block: a type at a location such as 0,64,0.
package org.bukkit.block;

import org.bukkit.Material;

public record Block(Material getType, String getLocation) {}
