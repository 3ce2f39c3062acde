/*
 * Converts enum values from Kotlin metadata protobuf into the matching descriptor enums used by
 * Kotlin reflection internals. Each function is a stateless `when` over one protobuf enum. The
 * nullable inputs fall back to a default, while the two non-null variance mappers name every case.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.types.Variance

object ProtoTypeMapper {
    /**
     * A null or unlisted kind yields CLASS. OBJECT and COMPANION_OBJECT both map to the single
     * OBJECT kind, so the companion distinction does not survive this conversion.
     */
    fun toClassKind(kind: ProtoBuf.Class.Kind?): ClassKind {
        return when (kind) {
            ProtoBuf.Class.Kind.CLASS -> ClassKind.CLASS
            ProtoBuf.Class.Kind.INTERFACE -> ClassKind.INTERFACE
            ProtoBuf.Class.Kind.ENUM_CLASS -> ClassKind.ENUM_CLASS
            ProtoBuf.Class.Kind.ENUM_ENTRY -> ClassKind.ENUM_ENTRY
            ProtoBuf.Class.Kind.ANNOTATION_CLASS -> ClassKind.ANNOTATION_CLASS
            ProtoBuf.Class.Kind.OBJECT, ProtoBuf.Class.Kind.COMPANION_OBJECT -> ClassKind.OBJECT
            else -> ClassKind.CLASS
        }
    }

    /**
     * Each of the three declaration-site variances maps one-to-one, so the `when` needs no else
     * branch.
     */
    fun toTypeParameterVariance(variance: ProtoBuf.TypeParameter.Variance): Variance {
        return when (variance) {
            ProtoBuf.TypeParameter.Variance.IN -> Variance.IN_VARIANCE
            ProtoBuf.TypeParameter.Variance.OUT -> Variance.OUT_VARIANCE
            ProtoBuf.TypeParameter.Variance.INV -> Variance.INVARIANT
        }
    }

    /**
     * STAR has no Variance counterpart and throws IllegalArgumentException, so callers must handle
     * star projections before calling this.
     */
    fun toProjectionVariance(projection: ProtoBuf.Type.Argument.Projection): Variance {
        return when (projection) {
            ProtoBuf.Type.Argument.Projection.IN -> Variance.IN_VARIANCE
            ProtoBuf.Type.Argument.Projection.OUT -> Variance.OUT_VARIANCE
            ProtoBuf.Type.Argument.Projection.INV -> Variance.INVARIANT
            ProtoBuf.Type.Argument.Projection.STAR -> throw IllegalArgumentException(
                "Only IN, OUT and INV are supported. Actual argument: " + projection
            )
        }
    }

    /**
     * A null or unlisted modality defaults to FINAL, the same fallback style as toClassKind.
     */
    fun toModality(modality: ProtoBuf.Modality?): Modality {
        return when (modality) {
            ProtoBuf.Modality.FINAL -> Modality.FINAL
            ProtoBuf.Modality.OPEN -> Modality.OPEN
            ProtoBuf.Modality.ABSTRACT -> Modality.ABSTRACT
            ProtoBuf.Modality.SEALED -> Modality.SEALED
            else -> Modality.FINAL
        }
    }
}
