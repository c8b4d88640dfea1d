/*
 * Drives each ZDInv command through a Host console and checks both the printed replies and what
 * the plug-in stores. A line starting with a player name runs as that player, and a bare slash
 * line runs as the console. Each test starts from a fresh Host in a temporary folder with the op
 * Steve, the plain player Alex, and 64 of item 1 in Steve's slot 0. This lets permissions and
 * stored inventories be compared between the two players.
 */
package com.AlreDor.ZDInv;

import static com.AlreDor.ZDInv.Host.assertPrinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.AlreDor.ZDInv.Objects.ZDInvZone;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host(folder.getRoot());
        host.run("join Steve op", "join Alex", "give Steve 0 1 64");
    }

    /**
     * Field order is type, corner 1, corner 2, r plus radius, l plus layer, secured,
     * always-default-inventory, creative, zone alias, world alias, creator. An unset alias prints
     * as null.
     */
    private String zone(String name) {
        ZDInvZone zone = host.plugin.getZone("world", name);
        return zone.getType() + " " + zone.getX1() + " " + zone.getY1() + " " + zone.getZ1() + " " + zone.getX2() + " " + zone.getY2() + " " + zone.getZ2()
                + " r" + zone.getRadius() + " l" + zone.getLayer() + " " + zone.isSecured() + " " + zone.isAlwaysDefaultInventory() + " " + zone.isCreativeZone()
                + " " + zone.getZoneAlias() + " " + zone.getWorldAlias() + " " + zone.getCreator();
    }

    @Test
    public void createMakesEachShapeFromCoordinatesOrTheWorldEditSelection() {
        assertPrinted(host.run("Steve /zdiCreate square sq x1:30 z1:30 x2:10 z2:10.5 zoneAlias:a worldAlias:w"), "New zone 'sq' successfully created");
        host.run("Steve /zdiCreate circle ci x1:0 z1:0 radius:5 secured:false alwaysDefInv:true creative:true layer:3",
                "select Steve 30 70 5 10 60 25", "Steve /zdiCreate cube cu", "Steve /zdiCreate sphere sp radius:4 y1:50");
        // The square's corners 30/30 and 10/10.5 are stored as min then max, with y left at 0.0.
        // Secured defaults to true and the other flags to false.
        assertEquals("SQUARE 10.0 0.0 10.5 30.0 0.0 30.0 r0.0 l0 true false false a w Steve", zone("sq"));
        assertEquals("CIRCLE 0.0 0.0 0.0 0.0 0.0 0.0 r5.0 l3 false true true null null Steve", zone("ci"));
        // The cube takes both corners from the selection, sorted by min and max.
        assertEquals("CUBE 10.0 60.0 5.0 30.0 70.0 25.0 r0.0 l0 true false false null null Steve", zone("cu"));
        // The sphere stores the selection's maximum (30, 70→50 from y1:50, 25) as corner 1 and its
        // minimum as corner 2.
        assertEquals("SPHERE 30.0 50.0 25.0 10.0 60.0 5.0 r4.0 l0 true false false null null Steve", zone("sp"));
        // The default inventory begins with what Steve carries: slot 0 holds 64 of item 1 with
        // null data, and slot 1 is empty.
        assertEquals(";1:64:0:null;null", host.plugin.getZone("world", "sp").getDefaultInventory().substring(0, 17));
    }

    @Test
    public void createRefusesWhatItCantTake() {
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:5 z2:5");
        // Eleven commands map to ten expected replies. SHOP collides with shop, so names compare
        // without case. offZone is already taken by the generated off-zone, and the console is
        // refused as a non-player.
        assertPrinted(host.run("Steve /zdiCreate square", "Steve /zdiCreate circle SHOP", "Steve /zdiCreate circle offZone", "Steve /zdiCreate square a x1:abc",
                "Steve /zdiCreate square a size:1", "Steve /zdiCreate square a x1:1:2", "Steve /zdiCreate square a x1:1", "Steve /zdiCreate sphere a x1:1 radius:2",
                "Steve /zdiCreate hexagon a", "Alex /zdiCreate square a", "/zdiCreate square a"),
                "Too few arguments.", "Zonename allready taken", "Couldn't interpret: x1:abc", "Unknown argument: size:1", "Unknown argument: x1:1:2",
                "You have to set x1, z1, x2 and z2", "You have to set x1, y1, z1 and the radius", "Unknown type given: hexagon",
                "Alex: [ZDInv]: You don't have the permissions", "CONSOLE: [ZDInv] This command is only available as a player");
        // Three zones means shop plus the offZones of world and world_nether, so no refused
        // command added a zone.
        assertEquals(3, host.plugin.getZone().size());
    }

    @Test
    public void modifyChangesAndReportsSettings() {
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:10 z2:10");
        assertPrinted(host.run("/zdiModify world shop x1:20 layer:2 creative:true type:cube zoneAlias:z"),
                "Changed x1 from 0.0 to 20", "Changed type from SQUARE to cube", "CONSOLE: [ZDInv]: Done");
        // x1:20 with x2 at 10 is re-sorted to 10 and 20, and the creator becomes CONSOLE, the
        // sender of the change.
        assertEquals("CUBE 10.0 0.0 0.0 20.0 0.0 10.0 r0.0 l2 true false true z null CONSOLE", zone("shop"));
        host.run("select Steve 1 2 3 4 5 6", "Steve /zdiModify world shop xyz:selection");
        // xyz:selection replaces both corners from Steve's WorldEdit selection and makes Steve the
        // creator.
        assertEquals("CUBE 1.0 2.0 3.0 4.0 5.0 6.0 r0.0 l2 true false true z null Steve", zone("shop"));
        assertPrinted(host.run("/zdiModify world offZone type:cube", "/zdiModify world nowhere x1:1", "/zdiModify world shop x1:a", "Alex /zdiModify world shop x1:1"),
                "You can't change the type of the OffZone", "Zone not found.", "Couldn't interpret: x1:a", "Alex: [ZDInv]: You don't have the permissions");
        // The refused type change leaves the off-zone as OFFZONE.
        assertEquals(ZDInvZone.Type.OFFZONE, host.plugin.getZone("world", "offZone").getType());
    }

    @Test
    public void deleteAsksForConfirmation() {
        // Walking in and out of shop stores an inventory for Steve there, which the deletion later
        // counts.
        host.run("join Otto op", "Steve /zdiCreate square shop x1:0 z1:0 x2:10 z2:10", "move Steve 5 64 5", "move Steve 50 64 50");
        assertPrinted(host.run("Steve /zdiDelete shop", "Steve /zdiDelete cancel"), "Pleas enter '/zdiDelete delete' to confirm the deletion of shop", "Deletion canceled");
        // A confirmation from Otto, who did not request the deletion, is rejected and the zone
        // survives.
        assertPrinted(host.run("Steve /zdiDelete shop", "Otto /zdiDelete delete"), "Otto: [ZDInv]: Something interrupted the deleting");
        assertNotNull(host.plugin.getZone("world", "shop"));
        assertPrinted(host.run("Steve /zdiDelete shop", "Steve /zdiDelete delete"), "The zone 'shop' was erased", "1 Inventories were deleted");
        assertNull(host.plugin.getZone("world", "shop"));
        // After deletion, the zone's stored inventories come back as an empty collection.
        assertEquals(0, host.plugin.getZDInventory("world", "shop").size());
    }

    @Test
    public void showListsZonesAndShowsAZoneOrAnInventory() {
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:10 z2:10", "move Steve 5 64 5", "move Steve 50 64 50");
        assertPrinted(host.run("/zdiShow"), "Found 3 zones:", "World: world_nether Zone: offZone", "World: world Zone: shop");
        assertPrinted(host.run("/zdiShow world"), "Found 2 zones:", "CONSOLE: Zone: shop");
        // The console gets a text description and is told to log in to see the default inventory.
        assertPrinted(host.run("/zdiShow world shop"), "Type: square", "Connected inventories: 1", "X2: 10 Y2: 0 Z2: 10", "To see the default inventory log in.");
        assertPrinted(host.run("/zdiShow world shop Alex", "/zdiShow world shop Steve"), "No inventory found.", "The player has an inventory in the zone");
        // A player gets a chest window named world:shop:<name>. Window slot 27 shows the 64 of
        // item 1 from inventory slot 0.
        assertPrinted(host.run("Steve /zdiShow world shop Steve"), "Steve: [window world:shop:Steve] 27=1x64 41=340x1:2649 42=339x1:9 43=339x1 44=339x1:");
        assertPrinted(host.run("Steve /zdiShow world shop"), "Steve: [window world:shop:DefaultInv] 27=1x64 41=340x1:2649 42=339x1:26 43=339x1 44=339x1:");
    }

    @Test
    public void portTeleportsToAndOffAZone() {
        host.run("Steve /zdiCreate square shop x1:100 z1:100 x2:120 z2:120");
        // Alex lands on the zone's x1/z1 corner at height 64. The unknown Bob is reported without
        // stopping Alex's teleport.
        assertPrinted(host.run("Steve /zdiPort to shop", "Steve /zdiPort to shop Alex Bob", "inv Alex"),
                "Steve: [ZDInv]: shop entered", "Alex: [ZDInv]: shop entered", "Player not found: Bob", "Alex in world (100.0, 64.0, 100.0)");
        // "off" sends players to the sender's own position, here 0 64 0.
        assertPrinted(host.run("move Steve 0 64 0", "Steve /zdiPort off shop", "inv Alex"), "Alex: [ZDInv]: shop left", "Alex in world (0.0, 64.0, 0.0)");
        // Steve was never in shop, so he gets the refusal while Alex still moves to Steve's spot
        // at 300.
        assertPrinted(host.run("Steve /zdiPort to shop Alex", "move Steve 300 64 0", "Steve /zdiPort off shop Alex Steve", "inv Alex"),
                "Player was not in the given zone.", "Alex in world (300.0, 64.0, 0.0)");
        assertPrinted(host.run("Steve /zdiPort to nowhere", "Alex /zdiPort to shop"), "Zone not found.", "Alex: [ZDInv]: You don't have the permissions");
    }

    @Test
    public void helpListsTheCommandsOrTheSyntaxOfOne() {
        // zdi and zdinv both answer with the command list, for the console and for a plain player
        // alike.
        assertPrinted(host.run("/zdi", "Alex /zdinv"), "CONSOLE: [ZDInv]: /zdiCreate, /zdiModify", "Alex: [ZDInv]: /zdiCreate, /zdiModify");
        assertPrinted(host.run("/zdiHelp create", "/zdiHelp port", "/zdiHelp unknown"),
                "/zdiCreate <square|cube|circle|sphere> <zone>", "/zdiPort off <zone> [players]", "Unknown command: unknown");
    }

    @Test
    public void testWritesTheBackupOnAnyLocale() throws Exception {
        Locale.setDefault(Locale.US);
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:10 z2:10 zoneAlias:market", "move Steve 5 64 5", "move Steve 50 64 50");
        assertPrinted(host.run("Steve /zdiTest", "Alex /zdiTest"), "Steve: [ZDInv]: Backup", "Alex: [ZDInv]: You don't have the permissions");
        // The backup folder is named after today's date in yyyy-MM-dd form.
        File backup = new File(folder.getRoot(), "plugins/ZDInv/backups/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Zones.csv has one row per zone, and the empty world alias leaves two adjacent commas.
        assertPrinted(new String(Files.readAllBytes(new File(backup, "Zones.csv").toPath())), "WorldName,WorldAlias,ZoneName,ZoneAlias\n", "world,,shop,market\n");
        // The inventory row names the zone by its alias market and shows the item string with !
        // where itemStackToString writes ;.
        assertPrinted(new String(Files.readAllBytes(new File(backup, "Inventories.csv").toPath())), "Steve,market,world,!1:64:0:null!null", "Steve,offZone,world,");
    }
}
