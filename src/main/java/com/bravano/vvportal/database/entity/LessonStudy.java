/*
 * Room entity for lesson_study, with only EventEntity's columns.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;

@Entity(tableName = "lesson_study")
public class LessonStudy extends EventEntity {
}
