/*
 * Room entity for the add_shelf table, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "add_shelf")
public class AddShelf extends EventEntity {
}
