// Stands in for LiteOrm's @PrimaryKey: the key field, whose value the ORM assigns on save.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
	AssignType value();

	enum AssignType {
		/**
		 * LiteOrm's AssignType also has BY_MYSELF, which is missing here.
		 */
		AUTO_INCREMENT
	}
}
