/*
 * Room entity for the click_audio table, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "click_audio")
public class ClickAudio extends EventEntity {
}
