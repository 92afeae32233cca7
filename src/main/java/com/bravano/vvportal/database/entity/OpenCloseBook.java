/*
 * Room entity for open_close_book, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "open_close_book")
public class OpenCloseBook extends EventEntity {
}
