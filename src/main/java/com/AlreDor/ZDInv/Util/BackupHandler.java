/*
 * Writes a backup of the plugin's zone list and player inventory records as two comma-separated
 * files. The constructor fixes a backups directory under the plugin's data folder. save() makes
 * sure that directory and a folder for the current day exist. It then writes Zones.csv and
 * Inventories.csv, each a header row followed by one record per list entry.
 */
package com.AlreDor.ZDInv.Util;

import com.AlreDor.ZDInv.Objects.ZDInvPerson;
import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BackupHandler
{
	private final ZDInv plugin;
    private final String directory;
    
	public BackupHandler(ZDInv plugin)
	{
		this.plugin = plugin;
        directory = plugin.getDataFolder().toString()+File.separator + "backups";
	}
	
	public void save()
    {
    	try
    	{
    		List<ZDInvZone> zones = plugin.getZone();
    		
    		List<ZDInvPerson> inventories = plugin.getZDInventory();
    		
    		
	        // The folder name changes only once per day, so every save on the same day writes to
	        // the same folder and replaces that day's files, since FileWriter here does not
	        // append.
	        String date =  new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	        
	        if (!new File(directory+File.separator).exists())
	        {
	        	plugin.sendLog("Backup ordner gibts nicht");
		        // mkdir creates one level only, so the plugin's data folder must already exist.
		        new File(directory+File.separator).mkdir();
	        }
	        	       
	        if (!new File(directory+File.separator + date+File.separator).exists())
	        {
	        	plugin.sendLog("Den datumsordner gibt es nicht");
	        	new File(directory+File.separator + date).mkdir();
	        }
	        else
	        {
	        	plugin.sendLog("Gibts schon!! Möööp");
	        }
	        
	        CsvWriter csv = new CsvWriter(new FileWriter(directory+File.separator + date + File.separator + "Zones.csv"), ',');
	        
	        csv.write("WorldName");
	        csv.write("WorldAlias");
	        csv.write("ZoneName");
	        csv.write("ZoneAlias");
	        
	        csv.endRecord();
	        
	        for (ZDInvZone zone : zones)
	        {
	        	csv.write(zone.getWorldName());
	        	csv.write(zone.getWorldAlias());
	        	
	        	csv.write(zone.getZoneName());
	        	csv.write(zone.getZoneAlias());
	        	
	        	csv.endRecord();
	        }
	        
	        // Closing flushes Zones.csv before the variable is reused for the second file.
	        csv.close();
	        
	        csv = new CsvWriter(new FileWriter(directory+File.separator + date+File.separator + "Inventories.csv"), ',');
	        csv.write("PlayerName");
	        csv.write("ZoneName");
	        csv.write("WorldName");
	        csv.write("Inventory");
	        csv.write("Armor");
	        
	        csv.endRecord();
	        
	        for (ZDInvPerson inventory : inventories)
	        {
	        	csv.write(inventory.getPlayerName());
	        	csv.write(inventory.getZoneName());
	        	csv.write(inventory.getWorldName());
	        	// Every ';' in the stored inventory and armor strings is written as '!'.
	        	csv.write(inventory.getInventory().replace(';','!'));
	        	csv.write(inventory.getArmor().replace(';','!'));
	        	
	        	csv.endRecord();
	        }
	        
	        csv.close();
    	}
    	catch (Exception ex) {}
 
    }
	
	public void restore(String fileName)
	{
		
	}
    
}
