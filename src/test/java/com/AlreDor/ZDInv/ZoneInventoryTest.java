/*
 * Walks a player through zones on the stub server and checks which inventory and game mode he
 * holds after each step. It also covers how aliases share inventories, how the chest window edits
 * a stored inventory, how zones are picked by shape and layer, how item strings round-trip, and
 * which drops, placements and breaks near a border are cancelled. Each test starts with the op
 * Steve holding 64 of item 1 in slot 0 and item 310 in armour slot 36.
 */
package com.AlreDor.ZDInv;

import static com.AlreDor.ZDInv.Host.assertPrinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.AlreDor.ZDInv.Objects.ZDInvZone;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZoneInventoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host(folder.getRoot());
        host.run("join Steve op", "give Steve 0 1 64", "give Steve 36 310 1");
    }

    @Test
    public void movingOrTeleportingBetweenZonesStoresTheOldInventoryAndHandsOutTheNewOne() {
        host.run("Steve /zdiCreate square shop x1:10 z1:10 x2:30 z2:30", "give Steve 1 264 3");
        // Entering hands out the zone's default, which was captured before the diamonds were
        // given, so slot 1 is empty.
        assertPrinted(host.run("move Steve 20 64 20", "give Steve 2 5 5", "inv Steve"), "shop entered", "slots: 0=1x64 2=5x5, armor: 36=310x1");
        // Leaving stores the shop inventory with 5x5 and restores the outside one with the
        // diamonds.
        assertPrinted(host.run("move Steve 50 64 50", "inv Steve"), "shop left", "slots: 0=1x64 1=264x3, armor: 36=310x1");
        // A teleport switches inventories like walking does, bringing back the stored 5x5.
        assertPrinted(host.run("tp Steve world 20 64 20", "inv Steve"), "slots: 0=1x64 2=5x5, armor: 36=310x1");
    }

    @Test
    public void aWorldWithoutAnOffZoneKeepsThePlayerInHisZone() throws Exception {
        Host netherFirst = new Host(folder.newFolder(), "RegisterOnLogin=false");
        // Alex is registered while in world_nether and only then teleported into world.
        netherFirst.run("join Alex", "tp Alex world_nether 0 64 0", "/zdiRegister Alex", "give Alex 0 1 64", "tp Alex world 5 64 5");
        String printed = netherFirst.run("move Alex 6 64 6", "inv Alex", "quit Alex");
        assertPrinted(printed, "Alex: [ZDInv]: unregistered", "slots: 0=1x64,");
        // A SEVERE line would mean the move logged an error.
        assertFalse(printed, printed.contains("SEVERE"));
    }

    @Test
    public void alwaysDefInvCreativeAndAliasesDecideTheInventoryAndGameMode() {
        host.run("Steve /zdiCreate square arena x1:10 z1:10 x2:30 z2:30 alwaysDefInv:true creative:true",
                "Steve /zdiCreate circle shop x1:100 z1:0 radius:10", "Steve /zdiCreate circle annex x1:200 z1:0 radius:10 zoneAlias:shop");
        host.run("move Steve 20 64 20", "give Steve 1 2 2", "move Steve 50 64 50");
        // Leaving the creative arena sets the game mode back to survival.
        assertPrinted(host.run("inv Steve"), "SURVIVAL");
        // Re-entering an alwaysDefInv zone hands out the default again, dropping the 2x2 picked up
        // earlier.
        assertPrinted(host.run("move Steve 20 64 20", "inv Steve"), "CREATIVE, slots: 0=1x64,");
        host.run("move Steve 100 64 0", "give Steve 3 4 4", "move Steve 50 64 50");
        // annex has zoneAlias shop, so it hands out the inventory left in shop, including 4x4 in
        // slot 3.
        assertPrinted(host.run("move Steve 200 64 0", "inv Steve"), "slots: 0=1x64 3=4x4,");
        host.run("move Steve 50 64 50", "tp Steve world_nether 0 64 300", "Steve /zdiCreate circle shop x1:0 z1:300 radius:10 worldAlias:world");
        // With worldAlias world, the nether zone named shop shares the shop inventory of world.
        assertPrinted(host.run("move Steve 0 64 301", "inv Steve"), "slots: 0=1x64 3=4x4,");
    }

    @Test
    public void closingTheChestWindowSavesTheEditedInventoryAndKeepsTheZoneSettings() {
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:10 z2:10 creative:true layer:2 zoneAlias:market worldAlias:world", "move Steve 5 64 5", "move Steve 50 64 50");
        assertPrinted(host.run("Steve /zdiShow world shop", "chest Steve 0 264 7", "close Steve"), "Changes successfully saved");
        ZDInvZone zone = host.plugin.getZone("world", "shop");
        // Window slot 0 lands at index 9 of the stored inventory, the same shift that put
        // inventory slot 0 at window slot 27.
        assertEquals("264x7", host.plugin.stringToItemStack(zone.getDefaultInventory())[9].toString());
        // Saving edits only the inventory, so creative, layer and both aliases are unchanged.
        assertEquals("true 2 market world", zone.isCreativeZone() + " " + zone.getLayer() + " " + zone.getZoneAlias() + " " + zone.getWorldAlias());
        // The zone is found by its alias market, and window slot 28 maps to inventory slot 1.
        assertPrinted(host.run("Steve /zdiShow world market Steve", "chest Steve 28 3 9", "close Steve"), "Changes successfully saved");
        assertPrinted(host.run("move Steve 5 64 5", "inv Steve"), "slots: 0=1x64 1=3x9, armor");
    }

    @Test
    public void giveHandsOutTheDefaultInventoryOfTheZoneOrItsAlias() {
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:10 z2:10", "give Steve 0 2 2",
                "Steve /zdiCreate square annex x1:20 z1:0 x2:30 z2:10 zoneAlias:shop", "move Steve 25 64 5", "give Steve 5 3 3");
        // In annex, zdiGive hands out shop's default, so the later 2x2 and 3x3 disappear and the
        // armour stays.
        assertPrinted(host.run("Steve /zdiGive", "inv Steve"), "slots: 0=1x64, armor: 36=310x1");
    }

    @Test
    public void checkZoneFindsEachShapeTheHighestLayerAndElseTheOffZone() {
        host.run("Steve /zdiCreate square far x1:100 z1:100 x2:120 z2:120 layer:2",
                "Steve /zdiCreate square sq x1:0 z1:0 x2:20 z2:20",
                "Steve /zdiCreate cube cu x1:40 y1:60 z1:0 x2:60 y2:70 z2:20",
                "Steve /zdiCreate circle ci x1:0 z1:100 radius:10",
                "Steve /zdiCreate sphere sp x1:50 y1:64 z1:100 radius:5",
                "Steve /zdiCreate square top x1:15 z1:15 x2:30 z2:30 layer:1",
                "Steve /zdiCreate square under x1:25 z1:25 x2:35 z2:35");
        // Square zones ignore height (y 200 is still in sq), while the cube spans y 60 to 70. The
        // circle point (5, 105) lies about 7.1 from its centre within radius 10. For the sphere,
        // (50, 66, 101) lies about 2.2 from the centre, but (50, 64, 106) lies 6 away, beyond
        // radius 5.
        String[][] walks = {{"10 200 10", "sq"}, {"50 65 10", "cu"}, {"50 80 10", "offZone"}, {"5 64 105", "ci"}, {"50 66 101", "sp"},
            {"50 64 106", "offZone"}, {"18 64 18", "top"}, {"28 64 28", "top"}, {"34 64 34", "under"}, {"110 64 110", "far"}};
        Player steve = host.server.getPlayer("Steve");
        for (String[] walk : walks) {
            host.run("move Steve " + walk[0]);
            assertEquals(walk[0], walk[1], host.plugin.getPlayersCurrentZoneName(steve));
        }
    }

    @Test
    public void itemStringsKeepEmptySlotsAndData() {
        ItemStack wool = new ItemStack(35, 3, (short) 4);
        wool.setData(new MaterialData(35, (byte) 4));
        String text = host.plugin.itemStackToString(new ItemStack[] {new ItemStack(1, 64, (short) 0), null, wool});
        // Each slot starts with ; and is written as id:count:damage:data. An empty slot or missing
        // data is written as null.
        assertEquals(";1:64:0:null;null;35:3:4:4", text);
        ItemStack[] items = host.plugin.stringToItemStack(text);
        assertEquals(3, items.length);
        assertEquals("1x64 null 35x3:4/4", items[0] + " " + items[1] + " " + items[2]);
        // Data recorded as null is read back as no MaterialData.
        assertNull(items[0].getData());
    }

    @Test
    public void droppingPlacingAndBreakingNearABorderIsCancelled() {
        host.run("Steve /zdiCreate square shop x1:0 z1:0 x2:100 z2:100", "Steve /zdiCreate circle ring x1:500 z1:0 radius:50");
        // These distances follow the AntiCheatDistance=7 default: standing 3 outside the border
        // blocks drops and placing, while a break 20 away still goes through.
        assertPrinted(host.run("move Steve -3 64 50", "drop Steve 0", "place Steve -3 64 50", "break Steve -20 64 50"),
                "drop Steve: cancelled", "You can't throw anything near the border.", "place Steve: cancelled", "break Steve: done");
        // Standing 3 inside the border is blocked too, but placing at the centre, 50 from the
        // border, is allowed.
        assertPrinted(host.run("move Steve 3 64 50", "drop Steve 0", "break Steve 3 64 50", "place Steve 50 64 50"),
                "drop Steve: cancelled", "break Steve: cancelled", "place Steve: done");
        assertPrinted(host.run("move Steve 50 64 50", "drop Steve 0", "inv Steve"), "drop Steve: done", "slots: -,");
        assertPrinted(host.run("move Steve 500 64 55", "place Steve 500 64 55"), "place Steve: cancelled");
        // On the ring, 5 outside and 5 inside the radius are both blocked, while the centre is
        // allowed.
        assertPrinted(host.run("move Steve 500 64 45", "place Steve 500 64 45", "place Steve 500 64 0"), "place Steve: cancelled", "place Steve: done");
    }
}
