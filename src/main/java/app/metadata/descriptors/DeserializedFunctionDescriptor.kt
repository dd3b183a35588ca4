/*
 * Describes a function read back from serialized metadata, holding its proto and the name, type
 * and version-requirement tables used to decode it. createSubstitutedCopy rebuilds the descriptor
 * over the same proto and tables with the caller's owner, kind, annotations and source, then
 * carries over this descriptor's copy state.
 */
package app.metadata.descriptors

import tables.NameResolver
import tables.TypeTable
import tables.VersionRequirementTable
import names.Name
import proto.ProtoFunction
import declarations.ContainingDeclaration
import declarations.DeclarationKind
import declarations.Original
import declarations.OriginalProperty
import declarations.SourceElement
import annotations.Annotations
import impl.DeserializedFunctionBase
import impl.FunctionCopy

/**
 * A null source becomes SourceElement.NONE before it is handed to DeserializedFunctionBase.
 */
class DeserializedFunctionDescriptor(
    containingDeclaration: ContainingDeclaration,
    original: OriginalProperty?,
    annotations: Annotations,
    name: Name,
    kind: DeclarationKind.Kind,
    override val proto: ProtoFunction,
    override val nameResolver: NameResolver,
    override val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    override val containerSource: DeserializedContainerSource?,
    source: SourceElement? = null
) : DeserializedFunctionBase(
    containingDeclaration,
    original,
    annotations,
    name,
    kind,
    source ?: SourceElement.NONE
), DeserializedCallable {

    override fun createSubstitutedCopy(
        newOwner: ContainingDeclaration,
        original: Original?,
        kind: DeclarationKind.Kind,
        name: Name?,
        annotations: Annotations,
        source: SourceElement
    ): FunctionCopy {
        // A null name keeps this function's own name. A non-null original must be an
        // OriginalProperty or the cast throws ClassCastException, while null passes through
        // unchanged.
        val copy = DeserializedFunctionDescriptor(
            newOwner,
            original as OriginalProperty?,
            annotations,
            name ?: this.name,
            kind,
            proto,
            nameResolver,
            typeTable,
            versionRequirementTable,
            containerSource,
            source
        )
        // Copy state is applied last, after the new descriptor exists.
        copy.setCopyState(this.copyState())
        return copy
    }
}
