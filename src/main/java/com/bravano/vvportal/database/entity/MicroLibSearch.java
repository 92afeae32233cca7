/*
 * Room entity for micro_lib_search, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "micro_lib_search")
public class MicroLibSearch extends EventEntity {
}
