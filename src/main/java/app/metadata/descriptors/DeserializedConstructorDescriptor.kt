/*
 * Describes a constructor read back from serialized metadata. It keeps the proto message it came
 * from, along with the name, type and version-requirement tables needed to decode it.
 * createSubstitutedCopy builds a new descriptor over those same proto and tables, using the owner,
 * original, kind, annotations and source the caller passes. It then copies this instance's copy
 * state onto the new descriptor.
 */
package app.metadata.descriptors

import tables.NameResolver
import tables.TypeTable
import tables.VersionRequirementTable
import names.Name
import proto.ProtoClass
import declarations.ContainingClass
import declarations.ContainingDeclaration
import declarations.ContainingSource
import declarations.DeclarationKind
import declarations.Original
import declarations.SourceElement
import annotations.Annotations
import impl.DeserializedClassDescriptor

/**
 * A null source is replaced by SourceElement.NONE before it reaches the base class, so the base
 * never receives null.
 */
class DeserializedConstructorDescriptor(
    containingDeclaration: ContainingClass,
    original: ContainingSource?,
    annotations: Annotations,
    isPrimary: Boolean,
    kind: DeclarationKind.Kind,
    override val proto: ProtoClass,
    override val nameResolver: NameResolver,
    override val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    override val containerSource: DeserializedContainerSource?,
    source: SourceElement? = null
) : DeserializedClassDescriptor(
    containingDeclaration,
    original,
    annotations,
    isPrimary,
    kind,
    source ?: SourceElement.NONE
), DeserializedCallable {

    /**
     * All four flags are fixed to false for every constructor built here; none of them is read
     * from the proto.
     */
    override val isExpect: Boolean = false
    override val isInline: Boolean = false
    override val isSuspend: Boolean = false
    override val isConst: Boolean = false

    override fun createSubstitutedCopy(
        newOwner: ContainingDeclaration,
        original: Original?,
        kind: DeclarationKind.Kind,
        name: Name?,
        annotations: Annotations,
        source: SourceElement
    ): DeserializedConstructorDescriptor {
        // The name argument is ignored and isPrimary always comes from this instance. The casts
        // throw ClassCastException if newOwner is not a ContainingClass or a non-null original is
        // not a ContainingSource, while a null original passes through.
        val copy = DeserializedConstructorDescriptor(
            newOwner as ContainingClass,
            original as ContainingSource?,
            annotations,
            this.isPrimary,
            kind,
            proto,
            nameResolver,
            typeTable,
            versionRequirementTable,
            containerSource,
            source
        )
        // The copy state is set only after construction, so the new descriptor begins from this
        // descriptor's state.
        copy.setCopyState(this.copyState())
        return copy
    }
}
