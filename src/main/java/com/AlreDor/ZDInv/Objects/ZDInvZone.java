/*
 * Holds one zone as a persisted entity in the ZDInv_Zones table, with a required zone name and
 * world name, optional aliases, and a shape type and environment. It also keeps a layer, the
 * creator and access settings, and default inventory and armor as text. Its bounds are stored as
 * two sets of coordinates plus a radius. Every field is reached through a plain getter and setter.
 * The copy constructor builds a new zone from an existing one.
 */
package com.AlreDor.ZDInv.Objects;

import com.avaje.ebean.validation.NotNull;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The JPA annotations make each private field a column, and the entity is mapped to this table
 * instead of one named after the class.
 */
@Entity
@Table ( name = "ZDInv_Zones" )
public class ZDInvZone {

    // Persistence frameworks need a public no-argument constructor to create the object before
    // filling its fields from a row.
    public ZDInvZone () {
        
    }

    // Copies every field except id, which stays 0 on the new object. Strings and enum values are
    // shared, not cloned; this does no harm because both are immutable.
    public ZDInvZone (ZDInvZone oldZone) {
        this.alwaysDefaultInventory = oldZone.isAlwaysDefaultInventory();
        this.creator = oldZone.getCreator();
        this.defaultArmor = oldZone.getDefaultArmor();
        this.defaultInventory =  oldZone.getDefaultInventory();
        this.environment = oldZone.getEnvironment();
        this.creativeZone = oldZone.isCreativeZone();
        this.layer = oldZone.getLayer();
        this.permissions = oldZone.getPermissions();
        this.radius = oldZone.getRadius();
        this.secured = oldZone.isSecured();
        this.type = oldZone.getType();
        this.worldAlias = oldZone.getWorldAlias();
        this.worldName = oldZone.getWorldName();
        this.x1 = oldZone.getX1();
        this.x2 = oldZone.getX2();
        this.y1 = oldZone.getY1();
        this.y2 = oldZone.getY2();
        this.z1 = oldZone.getZ1();
        this.z2 = oldZone.getZ2();
        this.zoneAlias = oldZone.getZoneAlias();
        this.zoneName = oldZone.getZoneName();
    }
    public boolean isCreativeZone() {
        return creativeZone;
    }

    public void setCreativeZone(boolean creativeZone) {
        this.creativeZone = creativeZone;
    }

    // Persisted as the value of the type field; the shapes listed here are the only values it can
    // take.
    public enum Type {
        SQUARE,
        CUBE,
        CIRCLE,
        SPHERE,
        OFFZONE        
    }
    
    // Persisted as the value of the environment field.
    public enum Environment {
        NETHER,
        NORMAL,
        SKYLANDS
    }
    
    /*
     * ID from database
     */
    @Id private int id;

    // The Ebean NotNull validation requires zoneName, and likewise worldName below, to be set
    // before the entity is saved.
    @NotNull 
    private String zoneName;
    
    @NotNull private String worldName;
    private String worldAlias;
    private String zoneAlias;
    private Type type;
    private Environment environment;
    private boolean creativeZone;
    // Held in a byte, so the stored value must lie between -128 and 127.
    private byte layer;
    private String creator;
    private boolean secured;
    private String permissions;
    // Stored as plain text in one column, as is defaultArmor; this class does not parse or check
    // its contents.
    private String defaultInventory;
    private String defaultArmor;
    private boolean alwaysDefaultInventory;
    // The bounds are two sets of doubles, (x1, y1, z1) and (x2, y2, z2), plus a separate radius.
    // This class sets no order between the two points and does not check them against the chosen
    // type.
    private double x1;
    private double y1;
    private double z1;
    private double x2;
    private double y2;
    private double z2;
    private double radius;

    public String getWorldAlias() {
        return worldAlias;
    }

    public void setWorldAlias(String worldAlias) {
        this.worldAlias = worldAlias;
    }

    public String getZoneAlias() {
        return zoneAlias;
    }

    public void setZoneAlias(String zoneAlias) {
        this.zoneAlias = zoneAlias;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public byte getLayer() {
        return layer;
    }

    public void setLayer(byte layer) {
        this.layer = layer;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDefaultInventory() {
        return defaultInventory;
    }

    public void setDefaultInventory(String inventory) {
        this.defaultInventory = inventory;
    }

    public double getX1() {
        return x1;
    }

    public void setX1(double x1) {
        this.x1 = x1;
    }

    public double getY1() {
        return y1;
    }

    public void setY1(double y1) {
        this.y1 = y1;
    }

    public double getZ1() {
        return z1;
    }

    public void setZ1(double z1) {
        this.z1 = z1;
    }

    public double getX2() {
        return x2;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public double getY2() {
        return y2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    public double getZ2() {
        return z2;
    }

    public void setZ2(double z2) {
        this.z2 = z2;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public boolean isSecured() {
        return secured;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public boolean isAlwaysDefaultInventory() {
        return alwaysDefaultInventory;
    }

    public void setAlwaysDefaultInventory(boolean alwaysDefaultInventory) {
        this.alwaysDefaultInventory = alwaysDefaultInventory;
    }

    public String getDefaultArmor() {
        return defaultArmor;
    }

    public void setDefaultArmor(String defaultArmor) {
        this.defaultArmor = defaultArmor;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

}
