package com.AlreDor.ZDInv;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theHostLoadsAndEnablesThePlugin() throws Exception {
        Host host = new Host(folder.getRoot(), (String[]) null);
        assertTrue(new File(folder.getRoot(), "plugins/ZDInv/config.properties").isFile());
        assertEquals(0, host.plugin.getDatabase().find(ZDInvZone.class).findRowCount());
        assertEquals(0, host.plugin.getDatabase().find(ZDInvPerson.class).findRowCount());
        Object[][] executors = {{"zdi", CommandHelp.class}, {"zdinv", CommandHelp.class}, {"zdiHelp", CommandHelp.class},
            {"zdiCreate", CommandCreate.class}, {"zdiModify", CommandModify.class}, {"zdiDelete", CommandDelete.class},
            {"zdiShow", CommandShow.class}, {"zdiTest", CommandTest.class}, {"zdiPort", CommandPort.class},
            {"zdiGive", CommandGive.class}, {"zdiRegister", CommandRegister.class}, {"zdiUnregister", CommandRegister.class}};
        for (Object[] executor : executors) {
            assertEquals(executor[1], host.plugin.getCommand((String) executor[0]).getExecutor().getClass());
        }
    }
}
