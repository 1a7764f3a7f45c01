/*
 * Holds only the config marker; runtime retention is what lets AnnotationConfig see it through
 * reflection.
 */
package net.dorrino.chatfilters.korikutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class AnnotationCommands{

	/** A public field that AnnotationConfig loads and saves. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface config{
	}

}
