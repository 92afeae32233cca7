package com.bravano.vvportal.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

/**
 * The columns that every event table, set_token included, shares.
 */
public abstract class EventEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;

    public int userType;
}
