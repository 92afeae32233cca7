/*
 * Room entity for first_wake_sleep, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "first_wake_sleep")
public class FirstWakeSleep extends EventEntity {
}
