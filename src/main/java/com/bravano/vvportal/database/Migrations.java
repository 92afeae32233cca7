/*
 * Exposes the Room migration that takes the schema from version 1 to 2.
 */
package com.bravano.vvportal.database;

import androidx.room.migration.Migration;

public class Migrations {

    static final Migration MIGRATION_1_2 = new SetTokenMigration(1, 2);
}
