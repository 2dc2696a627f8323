/*
 * Maps a favourite game to the ORMLite game table: username and name use explicit column names,
 * and the other fields use their field names. id has no accessor, so rows are looked up by their
 * other columns. The public no-argument constructor lets ORMLite create instances before it fills
 * their fields.
 */
package com.welremex.layx;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A favourite game kept in the local database; a row is identified by its publisher (username) and
 * name. Also handed between screens as a Serializable under "game".
 */
@DatabaseTable(tableName = "game")
public class Game implements Serializable {
    /**
     * generatedId leaves id at 0 until the row is inserted, and then the database assigns it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "username")
    private String userName;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField
    private String coverImage;
    @DatabaseField
    private String desc;
    @DatabaseField
    private String downUrl;
    @DatabaseField
    private String logo;
    /** Seconds since the epoch. */
    @DatabaseField
    private long publishTime;

    public Game() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /**
     * A time in milliseconds must be divided by 1000 first, so 1700000000000 ms is stored as
     * 1700000000.
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
