/*
 * Room entity for wake_sleep, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "wake_sleep")
public class WakeSleep extends EventEntity {
}
