package com.AlreDor.ZDInv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

import org.bukkit.craftbukkit.CraftServer;

// The stand-in host of stubs/ with Spout, WorldEdit and ZDInv in a folder; lines are typed into its console.
class Host {
    static final String DEFAULTS = "AntiCheat=true\nCancelPlayerDrop=true\nCancelBlockPlace=true\nCancelBlockBreak=true\nAntiCheatDistance=7\n"
            + "RegisterOnLogin=true\nRegisterOPs=true\nSaveInventoryOnRegister=true\nUseSigns=false\n";
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final File folder;
    final CraftServer server;
    final ZDInv plugin;

    // config: lines written over the defaults into config.properties before the start (the plug-in keeps its
    // settings in static fields, so each start reads them); null: the plug-in writes its own file
    Host(File folder, String... config) throws Exception {
        this.folder = folder;
        // new Host(folder) passes an empty array, so DEFAULTS are still written; only (String[])
        // null skips the file.
        if (config != null) {
            File file = new File(folder, "plugins/ZDInv/config.properties");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (DEFAULTS + String.join("\n", config)).getBytes());
        }
        server = new CraftServer(folder, new PrintStream(printed, true), "Spout", "WorldEdit");
        plugin = (ZDInv) server.start();
    }

    // what the lines print
    String run(String... lines) {
        // Cleared so run returns only what these lines printed.
        printed.reset();
        for (String line : lines) {
            server.console(line);
        }
        return printed.toString();
    }

    // each part stands in what was printed
    static void assertPrinted(String printed, String... parts) {
        // Each part is looked for on its own, so order and repeats are not checked.
        for (String part : parts) {
            assertTrue("'" + part + "' not in:\n" + printed, printed.contains(part));
        }
    }
}
