/*
 * Base class giving its subclasses an auto-incremented primary key, stored in the column `_id`
 * through the litesuits ORM annotations.
 */
package com.dravotra.iteach.app.ability.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

public class DBBaseModel implements Serializable {
    /**
     * The id is assigned by the database on insert.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    @Column("_id")
    protected long id;

}
