/*
 * Defines something that holds annotations, which can list them, report whether any exist, and
 * look one up by class id.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotationOwner extends AnnotationHolder {

	@NotNull
	Collection<AnnotationItem> getAnnotations();

	boolean hasAnnotations();

	@Nullable
	AnnotationItem findAnnotation(@NotNull ClassId2 annotationClassId);
}
