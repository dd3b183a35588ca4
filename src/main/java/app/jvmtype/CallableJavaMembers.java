/*
 * Maps a callable or property to its underlying java.lang.reflect member, and a type object to a
 * java.lang.reflect.Type. Methods and constructors come from the member that L_2.b's result
 * returns through M() and b(); fields come from L_2.d's result through X(). Getters and setters
 * are resolved by taking the property's accessor and passing it to javaMethod. Each member lookup
 * returns null when any step along the way yields nothing.
 */
package app.jvmtype;

import kotlin.jvm.internal.Intrinsics;

import c7.g_2;
import c7.h_2;
import c7.l_2;
import c7.p_2;
import c7.v_2;

import f7.A_2;
import f7.L_2;
import f7.j_2;
import f7.y_2;

import invoke.e_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class CallableJavaMembers {

    public static final Method javaMethod(g_2 function ) {
        Intrinsics.checkNotNullParameter(function, "<this>");

        // Null from L_2.b or from M() leaves member null, so the result is null rather than an
        // exception.
        j_2 descriptorInfo = L_2.b(function);
        e_2 javaCallable=null;
        if(descriptorInfo != null) {
            javaCallable =  descriptorInfo.M();
        };
        Member member=null;

        if( javaCallable!=null) {
            member = javaCallable.b();
        };


        // A member that is not a Method, such as a Constructor, yields null here.
        return member instanceof Method ? (Method) member : null;
    }

    public static final Constructor<?> javaConstructor(g_2 function ) {
        Intrinsics.checkNotNullParameter(function, "<this>");

        j_2 descriptorInfo = L_2.b(function);
        e_2 javaCallable=null;
        if(descriptorInfo != null) {
            javaCallable =  descriptorInfo.M();
        };
        Member member=null;

        if( javaCallable!=null) {
            member = javaCallable.b();
        };

        // Reads the same member as javaMethod, so for one function at most one of the two lookups
        // is non-null.
        return member instanceof Constructor ? (Constructor) member : null;
    }

    /**
     * Returns null when L_2.d finds no descriptor or when X() has no Field.
     */
    public static final Field javaField(l_2 property ) {
        Intrinsics.checkNotNullParameter(property, "<this>");

        y_2 fieldDescriptor = L_2.d(property);
        Field field=null;
        if(fieldDescriptor != null) {
            field =  fieldDescriptor.X();
        };
        return field;
    }

    /**
     * The getter comes from the property's d() and is resolved exactly as a function would be.
     */
    public static final Method javaGetter(l_2 property ) {
        Intrinsics.checkNotNullParameter(property, "<this>");

        g_2 getter = property.d();

        Method method =CallableJavaMembers.javaMethod(getter);
        return method;
    }

    public static final Method javaSetter(h_2 property) {
        Intrinsics.checkNotNullParameter(property, "<this>");

        g_2 setter = property.i();

        return javaMethod(setter);
    }

    /**
     * The argument is cast to A_2, so any p_2 that is not an A_2 throws ClassCastException; when
     * m() gives no Type, v_2.f supplies one from the same object.
     */
    public static final Type javaType(p_2 kType ) {
        Intrinsics.checkNotNullParameter(kType, "<this>");

        Type javaType = ((A_2) kType).m();

        if (javaType == null) {
            javaType = v_2.f(kType);
        }

        return  javaType;
    }
}
