/*
 * Read-only view of a Java class's structure: its constructors, fields, declared methods, nested
 * and outer classes, direct and all supertypes, and permitted subclasses. It also exposes flags
 * such as sealed, enum, inner, abstract, value class and functional interface. Annotations,
 * modifiers and type parameters come from the three parent interfaces. Collection getters are
 * @NotNull, while outer class, origin kind and class identifier may be null.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JavaClassStructure extends JavaAnnotationOwner, JavaModifierListOwner, JavaTypeParameterOwner {

    @NotNull
    Collection<AdItemListSource> getConstructors();

    @NotNull
    Collection<JavaField> getFields();

    @NotNull
    Collection<JavaClassifierType> getSupertypes();

    boolean isSealed();

    @NotNull
    Collection<JavaClassifier> getNestedClasses();

    @Nullable
    JavaClassStructure getOuterClass();

    boolean isInner();

    boolean isEnum();

    @NotNull
    Collection<JavaRecordComponent> getPermittedSubclasses();

    @NotNull
    Collection<JavaMethod> getDeclaredMethods();

    @Nullable
    LightClassOriginKind getOriginKind();

    @NotNull
    Collection<JavaClassifierType> getAllSupertypes();

    boolean isAbstract();

    boolean isValueClass();

    @Nullable
    ClassId2 getClassIdentifier();

    boolean isFunctionalInterface();

}
