/*
 * Room entity for the click_video table, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "click_video")
public class ClickVideo extends EventEntity {
}
