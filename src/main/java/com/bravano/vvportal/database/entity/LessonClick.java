/*
 * Room entity for lesson_click, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "lesson_click")
public class LessonClick extends EventEntity {
}
