// Stand-in of CraftBukkit's Main (stubs/, not the real CraftBukkit): starts the stand-in server with Spout and
// WorldEdit and the plug-in in the folder of its argument (default "server"), and reads console lines until
// "stop" or the end of input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Main {
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"), System.out, "Spout", "WorldEdit");
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                server.console(line);
            } catch (RuntimeException ex) {
                System.out.println("Can't run '" + line + "': " + ex);
            }
        }
        server.stop();
        System.exit(0);
    }
}
