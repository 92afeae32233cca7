/*
 * Room entity for the bookmark table, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "bookmark")
public class Bookmark extends EventEntity {
}
