// Stand-in for Bukkit's Enchantment: the enchantments that ZRAC names.
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK
}
