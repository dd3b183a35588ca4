/*
 * Reads the kotlin.Metadata annotation on a function object's class and rebuilds a g_2 callable
 * from the serialized data it holds. The d1 and d2 strings are decoded into a name resolver and a
 * proto, which L_2.h combines with a type table, version flags and LoadFunctionReference to load
 * the function.
 */
package app.jvmtype;

import F7.t_2;

import kotlin.Function;
import kotlin.Pair;

import J7.f_2;
import J7.i_2;

import kotlin.jvm.internal.Intrinsics;

import c7.g_2;

import f7.L_2;

import kotlin.Metadata;

import l7.Y_2;

public abstract class DescriptorLoader {
    public static final g_2 loadDescriptor(Function function) {
        String[] d1;
        Intrinsics.checkNotNullParameter(function, "<this>");

        // Classes without the annotation, or with an empty d1, produce null instead of an
        // exception.
        Metadata annotation = function.getClass().getAnnotation(Metadata.class);

        if(annotation==null) {
            return null;
        }

        d1 = annotation.d1();

        if (d1.length == 0) {
            d1 = null;
        }
        if(d1==null) {
            return null;
        }

        String[] d2 = annotation.d2();

        // The pair holds the name resolver first and the proto second; the casts below rely on
        // that order.
        Pair andProto = i_2.j(d1, d2);

        f_2 nameResolver = (f_2) andProto.a();
        F7.i_2 proto = (F7.i_2) andProto.b();

        int[] versions = annotation.mv();

        // Only the bit with value 8 of xi is passed on, together with the metadata version array.
        boolean extraFlagSet = (annotation.xi() & 8) != 0;

        J7.e_2 flags=new  J7.e_2(versions, extraFlagSet);

        Class functionJavaClass=function.getClass();

        t_2 protoTypeTable = proto.m0();
        Intrinsics.checkNotNullExpressionValue(protoTypeTable, "proto.typeTable");
        H7.g_2   typeTable= new H7.g_2(protoTypeTable);

        // The result is cast to Y_2 and wrapped in f7.o_2 with the fixed value f7.f_2.r.
        Y_2  property = (Y_2) L_2.h(
                functionJavaClass,
                 proto,
                 nameResolver,
                typeTable,
                flags,
                LoadFunctionReference.INSTANCE);

        return new f7.o_2(f7.f_2.r, property);
    }
}
