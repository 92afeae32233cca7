/*
 * Room entity for flow_download, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "flow_download")
public class FlowDownload extends EventEntity {
}
