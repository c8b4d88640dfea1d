/*
 * A row of the ZDInv_Persons table, mapped with JPA annotations and Ebean's NotNull validation,
 * that ties a player, world and zone name, all three required, to an inventory and armor held as
 * strings.
 */
package com.AlreDor.ZDInv.Objects;

import com.avaje.ebean.validation.NotNull;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table ( name = "ZDInv_Persons" )
public class ZDInvPerson {

    /*
     * ID from database
     */
    @Id private int id;

    @NotNull private String playerName;
    @NotNull private String worldName;
    @NotNull private String zoneName;
    // Unlike the three names, inventory and armor carry no NotNull, so code that reads a row must
    // handle null for either.
    private String inventory;
    private String armor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getArmor() {
        return armor;
    }

    public void setArmor(String armor) {
        this.armor = armor;
    }

}
