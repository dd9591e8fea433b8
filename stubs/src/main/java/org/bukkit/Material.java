// Stand-in for Bukkit's Material: the materials that ZRAC names.
package org.bukkit;

public enum Material {
    STICK
}
