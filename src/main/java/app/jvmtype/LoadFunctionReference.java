package app.jvmtype;

import F7.i_2;

import U6.p_2;

import V6.O_2;
import V6.o_2;
import V6.s_2;

import X7.v_2;

import c7.f_2;

import l7.Y_2;

 /**
  * Stateless singleton passed to L_2.h as a two-argument function reference.
  */
 final class LoadFunctionReference extends o_2 implements p_2 {
     public static final LoadFunctionReference INSTANCE=new LoadFunctionReference();
    LoadFunctionReference() {
        // Arity 2 matches invoke(first, second).
        super(2);
    }

    @Override
    public final f_2 H() {
        return O_2.b(v_2.class);
    }

    @Override
    public final String J() {
        // This signature and getName must agree on the name "loadFunction".
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    public final Y_2 loadFunction2(v_2 p0, i_2 p1) {
        s_2.k(p0, "p0");
        s_2.k(p1, "p1");
        return p0.j(p1);
    }

    @Override
    public final java.lang.String getName() {
        return "loadFunction";
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Arguments must be a v_2 then an i_2, or the casts throw ClassCastException.
        return loadFunction2((v_2) first, (i_2) second);
    }
}
