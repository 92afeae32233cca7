/*
 * Room entity for viewer_study, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "viewer_study")
public class ViewerStudy extends EventEntity {
}
