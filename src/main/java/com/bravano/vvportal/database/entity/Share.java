/*
 * Room entity for the share table, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "share")
public class Share extends EventEntity {
}
