// Stand-in for Bukkit's PlayerInventory: an item given to the player is printed.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player holder;

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            System.out.println(holder.getName() + " was given " + item);
        }
    }
}
