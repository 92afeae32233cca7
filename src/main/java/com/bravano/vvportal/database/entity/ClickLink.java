/*
 * Room entity for the click_link table, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "click_link")
public class ClickLink extends EventEntity {
}
