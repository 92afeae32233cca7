/*
 * Room entity for view_page; adds a nullable sectionName text column.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "view_page")
public class ViewPage extends EventEntity {

    public String sectionName;
}
