// Stand-in of Bukkit's JavaPlugin (stubs/, not the real Bukkit): the host hands a plug-in its server, data folder,
// the commands of its plugin.yml and, with "database: true", a real Ebean server over SQLite in its data folder.
package org.bukkit.plugin.java;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.config.DataSourceConfig;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.SQLitePlatform;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.ddl.DdlGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private EbeanServer database;

    public final void initialize(Server server, String name, File dataFolder, Map<String, PluginCommand> commands, boolean useDatabase) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
        dataFolder.mkdirs();
        if (useDatabase) {
            DataSourceConfig dataSource = new DataSourceConfig();
            dataSource.setDriver("org.sqlite.JDBC");
            dataSource.setUrl("jdbc:sqlite:" + new File(dataFolder, name + ".db").getAbsolutePath());
            // Bukkit takes driver, URL, user and password from its own config; here they are fixed
            // per plug-in.
            dataSource.setUsername(name);
            dataSource.setPassword(name);
            dataSource.setIsolationLevel(Transaction.SERIALIZABLE);
            SQLitePlatform platform = new SQLitePlatform();
            // SQLite rejects Ebean's "integer AUTOINCREMENT primary key"; a plain integer primary key is its rowid
            platform.getDbDdlSyntax().setIdentity("");
            ServerConfig config = new ServerConfig();
            // Ebean keeps its data-source pools by server name inside one JVM: one name per data folder
            config.setName(name + Integer.toHexString(dataFolder.getAbsolutePath().hashCode()));
            config.setDataSourceConfig(dataSource);
            config.setDatabasePlatform(platform);
            config.setClasses(getDatabaseClasses());
            config.setRegister(false);
            config.setDefaultServer(false);
            database = EbeanServerFactory.create(config);
        }
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public EbeanServer getDatabase() {
        return database;
    }

    public List<Class<?>> getDatabaseClasses() {
        return new ArrayList<Class<?>>();
    }

    protected void installDDL() {
        DdlGenerator generator = ((SpiEbeanServer) database).getDdlGenerator();
        generator.runScript(false, generator.generateCreateDdl());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
