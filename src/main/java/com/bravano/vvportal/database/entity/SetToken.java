/*
 * Room entity for set_token: EventEntity's columns plus five more fields, with userId and actTime
 * indexed.
 */
package com.bravano.vvportal.database.entity;

import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "set_token", indices = {@Index("userId"), @Index("actTime")})
public class SetToken extends EventEntity {

    public String openAppId;

    public long userId;

    public String oldVerName;

    public long actTime;

    public int ntk;
}
