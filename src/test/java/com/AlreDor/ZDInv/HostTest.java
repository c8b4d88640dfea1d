/*
 * Checks the plug-in's lifecycle on the stub server. It verifies what enabling creates and which
 * executor serves each command. It checks that disabling restores off-zone inventories and that
 * re-enabling rereads config.properties. It also covers when players are registered on join, by
 * command, on quit and through signs. Several tests build a second Host or CraftServer in the same
 * or a new folder to see how a fresh start reads the config.
 */
package com.AlreDor.ZDInv;

import static com.AlreDor.ZDInv.Host.assertPrinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.AlreDor.ZDInv.Commands.CommandCreate;
import com.AlreDor.ZDInv.Commands.CommandDelete;
import com.AlreDor.ZDInv.Commands.CommandGive;
import com.AlreDor.ZDInv.Commands.CommandHelp;
import com.AlreDor.ZDInv.Commands.CommandModify;
import com.AlreDor.ZDInv.Commands.CommandPort;
import com.AlreDor.ZDInv.Commands.CommandRegister;
import com.AlreDor.ZDInv.Commands.CommandShow;
import com.AlreDor.ZDInv.Commands.CommandTest;
import com.AlreDor.ZDInv.Objects.ZDInvPerson;
import com.AlreDor.ZDInv.Objects.ZDInvZone;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theHostLoadsAndEnablesThePlugin() throws Exception {
        // A null config makes the plug-in write config.properties itself.
        Host host = new Host(folder.getRoot(), (String[]) null);
        assertTrue(new File(folder.getRoot(), "plugins/ZDInv/config.properties").isFile());
        assertEquals(0, host.plugin.getDatabase().find(ZDInvZone.class).findRowCount());
        assertEquals(0, host.plugin.getDatabase().find(ZDInvPerson.class).findRowCount());
        // zdi, zdinv and zdiHelp share the help executor, and zdiRegister and zdiUnregister share
        // one executor.
        Object[][] executors = {{"zdi", CommandHelp.class}, {"zdinv", CommandHelp.class}, {"zdiHelp", CommandHelp.class},
            {"zdiCreate", CommandCreate.class}, {"zdiModify", CommandModify.class}, {"zdiDelete", CommandDelete.class},
            {"zdiShow", CommandShow.class}, {"zdiTest", CommandTest.class}, {"zdiPort", CommandPort.class},
            {"zdiGive", CommandGive.class}, {"zdiRegister", CommandRegister.class}, {"zdiUnregister", CommandRegister.class}};
        for (Object[] executor : executors) {
            assertEquals(executor[1], host.plugin.getCommand((String) executor[0]).getExecutor().getClass());
        }
    }

    @Test
    public void disableGivesBackTheOffZoneInventoryAndTheNextEnableReadsTheConfigAndRegistersWhoIsOnline() throws Exception {
        Host host = new Host(folder.getRoot(), (String[]) null);
        File config = new File(folder.getRoot(), "plugins/ZDInv/config.properties");
        assertPrinted(new String(Files.readAllBytes(config.toPath())), "AntiCheatDistance=7", "UseSigns=false", "RegisterOPs=true");
        // registered whatever RegisterOnLogin an earlier test left in the plug-in's static fields
        host.run("join Steve op", "Steve /zdiRegister", "give Steve 0 1 64", "Steve /zdiCreate square shop x1:10 z1:10 x2:30 z2:30", "give Steve 1 264 3", "move Steve 20 64 20");
        // Steve is inside shop when the server stops.
        host.server.stop();
        // Stopping hands back his off-zone inventory, including the diamonds given before he
        // entered.
        assertPrinted(host.run("inv Steve"), "slots: 0=1x64 1=264x3,");
        // Steve's shop inventory keeps the zone's default: 64 of item 1 in slot 0.
        assertEquals(";1:64:0:null;null", host.plugin.getZDInventory("world", "shop", "Steve").getInventory().substring(0, 17));

        // Only RegisterOPs changes here, so the next start must reread the file to see it.
        Files.write(config.toPath(), (Host.DEFAULTS + "RegisterOPs=false").getBytes());
        CraftServer server = new CraftServer(folder.getRoot(), System.out);
        // Both players join before start(), so any registration comes from enabling over the
        // players already online.
        server.join("Steve", true);
        server.join("Alex", false);
        ZDInv plugin = (ZDInv) server.start();
        // The op Steve stays unregistered because RegisterOPs=false.
        assertFalse(plugin.isPlayerRegistered(server.getPlayer("Steve")));
        assertTrue(plugin.isPlayerRegistered(server.getPlayer("Alex")));
    }

    @Test
    public void playersRegisterOnJoinAndByCommandAndUnregisterOnQuit() throws Exception {
        Host host = new Host(folder.getRoot(), "RegisterOPs=false");
        String printed = host.run("join Steve op", "join Alex");
        // With RegisterOPs=false the op's join prints no registration, while plain Alex is
        // registered.
        assertFalse(printed.contains("Steve: [ZDInv]: registered"));
        // The first registration also creates the off-zones, including the one for world_nether.
        assertPrinted(printed, "Alex: [ZDInv]: registered", "Creating 'offZones'");
        assertNotNull(host.plugin.getZone("world_nether", "offZone"));
        // The console needs a player name. Alex lacks the permission to register himself, and the
        // unknown Bob is reported while Alex is still unregistered.
        printed = host.run("Steve /zdiRegister", "Steve /zdiUnregister Alex Bob", "Alex /zdiRegister", "/zdiRegister", "/zdiRegister Alex");
        assertPrinted(printed, "Steve: [ZDInv]: registered", "Alex: [ZDInv]: unregistered", "Steve: [ZDInv]: Player Bob not found.",
                "Alex: [ZDInv]: You don't have the permissions", "CONSOLE: [ZDInv]: You need to enter a name", "Alex: [ZDInv]: registered");
        assertPrinted(host.run("quit Steve"), "Steve: [ZDInv]: unregistered");

        // A second Host in a new folder checks that RegisterOnLogin=false suppresses join
        // registration.
        Host noLogin = new Host(folder.newFolder(), "RegisterOnLogin=false");
        assertFalse(noLogin.run("join Alex").contains("registered"));
    }

    @Test
    public void signsRegisterAndUnregisterWhoMayUseThem() throws Exception {
        Host host = new Host(folder.getRoot(), "UseSigns=true", "RegisterOnLogin=false");
        host.run("join Steve op", "join Alex");
        // Sign lines are split by |. The second line names the plug-in, with or without brackets
        // and in any case, and the third line gives the action.
        assertPrinted(host.run("sign Steve Shop|[ZDInv]|register|"), "Steve: [ZDInv]: registered");
        assertPrinted(host.run("sign Steve |zdinv|Unregister|"), "Steve: [ZDInv]: unregistered");
        // A sign for any other plug-in prints nothing at all.
        assertEquals("", host.run("sign Steve |Other|register|"));
        assertPrinted(host.run("sign Alex |ZDInv|register|"), "Alex: [ZDInv]: You don't have the permissions to use this sign.");
        assertFalse(host.plugin.isPlayerRegistered(host.server.getPlayer("Alex")));
    }
}
