/*
 * Singleton two-argument function reference that DescriptorLoader passes to L_2.h, so each call
 * forwards a v_2 and an i_2 to v_2.j. H, J and getName report the owner class, JVM signature and
 * name of the referenced function.
 */
package app.jvmtype;

import F7.i_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import X7.v_2;

import c7.f_2;

import l7.Y_2;

 final class LoadFunctionReference extends FunctionReference implements Function2 {
     public static final LoadFunctionReference INSTANCE=new LoadFunctionReference();
    LoadFunctionReference() {
        // The value 2 is the reference's arity, matching the two arguments invoke accepts.
        super(2);
    }

    @Override
    public final f_2 H() {
        return Reflection.b(v_2.class);
    }

    @Override
    public final String J() {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    public final Y_2 loadFunction2(v_2 p0, i_2 p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        return p0.j(p1);
    }

    @Override
    public final java.lang.String getName() {
        return "loadFunction";
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Arguments of any other type throw ClassCastException; null arguments are rejected in
        // loadFunction2.
        return loadFunction2((v_2) first, (i_2) second);
    }
}
