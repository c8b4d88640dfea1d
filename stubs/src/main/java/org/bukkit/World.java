// Stand-in of Bukkit's World (stubs/, not the real Bukkit): a name, an environment and a flat ground.
package org.bukkit;

public class World {
    public static final int GROUND = 63;

    public enum Environment {
        NORMAL, NETHER, SKYLANDS
    }

    private final String name;
    private final Environment environment;

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public int getHighestBlockYAt(int x, int z) {
        return GROUND;
    }
}
