// Stand-in for ZeroRules, the maker's main plug-in: it only saves its config.yml, whose settings ZRAC reads.
package zerorules;

import org.bukkit.plugin.java.JavaPlugin;

public class ZeroRules extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
    }
}
