// Stand-in for Bukkit's Material: the block types FAGLS names, AIR and GLASS.
package org.bukkit;

public enum Material {
	AIR, GLASS, GLOWSTONE, TORCH, REDSTONE_TORCH_ON, IRON_BLOCK, DIAMOND_BLOCK
}
