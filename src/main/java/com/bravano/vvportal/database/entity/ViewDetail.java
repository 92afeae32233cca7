/*
 * Room entity for view_detail, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "view_detail")
public class ViewDetail extends EventEntity {
}
