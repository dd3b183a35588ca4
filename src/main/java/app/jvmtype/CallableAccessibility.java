/*
 * Reads or sets the JVM accessibility flag of every reflective member behind a callable, using
 * CallableJavaMembers to resolve fields, getters, setters, methods and constructors. Both methods
 * test the callable's type in the same order and touch the same members for each type, so a
 * callable reported accessible is one whose members makeAccessible would have reached. A member
 * that cannot be resolved (null) is skipped rather than treated as inaccessible. Any callable
 * matching none of the tested types causes UnsupportedOperationException.
 */
package app.jvmtype;

import kotlin.jvm.internal.Intrinsics;

import c7.c_2;
import c7.g_2;
import c7.h_2;
import c7.l_2;

import f7.L_2;
import f7.j_2;

import invoke.e_2;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;

public abstract class CallableAccessibility {

    /**
     * Returns false as soon as one resolved member reports isAccessible false; otherwise true.
     * Example: an l_2 whose field resolves and is accessible but whose getter resolves to null
     * returns true.
     */
    public static final boolean isAccessible(c_2 callable ) {
        g_2 function;
        boolean inaccessible;
        boolean functionInaccessible;

        Intrinsics.checkNotNullParameter(callable, "<this>");

        // h_2 is tested before l_2, so a callable matching both also gets its setter checked
        // instead of stopping at field and getter.
        if (callable instanceof h_2) {
            AccessibleObject javaField = CallableJavaMembers.javaField((l_2) callable);

            // A missing field counts as accessible, so only members that actually exist can make
            // the result false.
            if (javaField != null) {
                inaccessible = !javaField.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }

            AccessibleObject javaGetter = CallableJavaMembers.javaGetter((l_2) callable );

            if (javaGetter != null) {
                inaccessible = !javaGetter.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }

            // The setter is checked only in the h_2 branch; the l_2 branch below stops after the
            // getter.
            AccessibleObject javaSetter = CallableJavaMembers.javaSetter((h_2) callable );

            if (javaSetter != null) {
                inaccessible = !javaSetter.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }
        } else if (callable instanceof l_2) {
            AccessibleObject javaField = CallableJavaMembers.javaField((l_2) callable);

            if (javaField != null) {
                inaccessible = !javaField.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }

            AccessibleObject javaGetter = CallableJavaMembers.javaGetter((l_2) callable );

            if (javaGetter != null) {
                inaccessible = !javaGetter.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }
        } else if (callable instanceof l_2.b_2) {
            AccessibleObject javaField = CallableJavaMembers.javaField(((l_2.b_2) callable).b());

            if (javaField != null) {
                inaccessible = !javaField.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }

            AccessibleObject javaMethod = CallableJavaMembers.javaMethod((g_2) callable);

            if (javaMethod != null) {
                inaccessible = !javaMethod.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }
        } else if (callable instanceof h_2.a_2) {
            AccessibleObject javaField = CallableJavaMembers.javaField(((h_2.a_2) callable).b());

            if (javaField != null) {
                inaccessible = !javaField.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }

            AccessibleObject javaMethod = CallableJavaMembers.javaMethod((g_2) callable);

            if (javaMethod != null) {
                inaccessible = !javaMethod.isAccessible();
            } else {
                inaccessible = false;
            }

            if (inaccessible) {
                return false;
            }
        } else if (callable instanceof g_2) {
            // The cast is stored in function so the constructor lookup at the end of this branch
            // reuses it.
            AccessibleObject javaMethod = CallableJavaMembers.javaMethod((function=((g_2) callable)));

            if (javaMethod != null) {
                functionInaccessible = !javaMethod.isAccessible();
            } else {
                functionInaccessible = false;
            }

            if (functionInaccessible) {
                return false;
            }

            // Besides the method, the descriptor's O() member is checked, but only when it is
            // present and is an AccessibleObject; any other Member type is ignored.
            j_2 descriptorInfo = L_2.b(callable);
            e_2 javaFallbackMember=null;

            if(descriptorInfo != null) {
                javaFallbackMember =  descriptorInfo.O();
            };

            AccessibleObject javaFallbackMemberObject=null;

            if( javaFallbackMember!=null) {
                Member member = javaFallbackMember.b();
                if (member instanceof AccessibleObject) {
                    javaFallbackMemberObject = (AccessibleObject) member;
                }
            };

            if (javaFallbackMemberObject!=null && !javaFallbackMemberObject.isAccessible()) {
                return false;
            }

            // Checked last; a callable resolving to a method yields no constructor here, since
            // both lookups read the same underlying member.
            AccessibleObject javaConstructor = CallableJavaMembers.javaConstructor(function);

            if (javaConstructor != null) {
                functionInaccessible = !javaConstructor.isAccessible();
            } else {
                functionInaccessible = false;
            }

            if (functionInaccessible) {
                return false;
            }
        } else {
            // Reached for any callable outside the tested types; the message includes its runtime
            // class to identify it.
            throw new UnsupportedOperationException("Unknown callable: "+ callable + " (" + callable.getClass() + ")");
        }

        return true;
    }

    /**
     * Sets the flag on each resolved member in the same order isAccessible reads them; unresolved
     * members are skipped. If setAccessible refuses with an exception partway, members already
     * processed stay changed.
     */
    public static final void makeAccessible( c_2 callable,  boolean accessible) {
        g_2 function;
        AccessibleObject javaConstructor;

        Intrinsics.checkNotNullParameter(callable, "<this>");

        // Same type order as isAccessible, so a callable matching both h_2 and l_2 also has its
        // setter changed.
        if (callable instanceof h_2) {
            AccessibleObject javaField2 = CallableJavaMembers.javaField((l_2) callable);

            if (javaField2 != null) {
                javaField2.setAccessible(accessible);
            }

            AccessibleObject javaGetter = CallableJavaMembers.javaGetter((l_2) callable );

            if (javaGetter != null) {
                javaGetter.setAccessible(accessible);
            }

            AccessibleObject javaSetter = CallableJavaMembers.javaSetter((h_2) callable );

            if (javaSetter != null) {
                javaSetter.setAccessible(accessible);
            }
        } else if (callable instanceof l_2) {
            AccessibleObject javaField3 = CallableJavaMembers.javaField((l_2) callable) ;

            if (javaField3 != null) {
                javaField3.setAccessible(accessible);
            }

            AccessibleObject javaGetter2 = CallableJavaMembers.javaGetter((l_2) callable);

            if (javaGetter2 != null) {
                javaGetter2.setAccessible(accessible);
            }
        } else if (callable instanceof l_2.b_2) {
            // Field from b() first, then the method resolved from the callable itself.
            AccessibleObject javaField4 = CallableJavaMembers.javaField(((l_2.b_2) callable).b());

            if (javaField4 != null) {
                javaField4.setAccessible(accessible);
            }

            AccessibleObject javaMethod = CallableJavaMembers.javaMethod((g_2) callable);

            if (javaMethod != null) {
                javaMethod.setAccessible(accessible);
            }
        } else if (callable instanceof h_2.a_2) {
            AccessibleObject javaField5 = CallableJavaMembers.javaField(((h_2.a_2) callable).b());

            if (javaField5 != null) {
                javaField5.setAccessible(accessible);
            }

            AccessibleObject javaMethod2 = CallableJavaMembers.javaMethod((g_2) callable);

            if (javaMethod2 != null) {
                javaMethod2.setAccessible(accessible);
            }
        } else if (callable instanceof g_2) {
            // The cast is kept in function for the constructor call below.
            AccessibleObject javaMethod3 = CallableJavaMembers.javaMethod((function=  ((g_2) callable)));

            if (javaMethod3 != null) {
                javaMethod3.setAccessible(accessible);
            }

            // The O() member is updated only when present and an AccessibleObject, mirroring the
            // extra check in isAccessible.
            j_2 descriptorInfo = L_2.b(callable);
            e_2 javaFallbackMember=null;

            if(descriptorInfo != null) {
                javaFallbackMember =  descriptorInfo.O();
            };

            AccessibleObject javaFallbackMemberObject=null;

            if( javaFallbackMember!=null) {
                Member member = javaFallbackMember.b();
                if (member instanceof AccessibleObject) {
                    javaFallbackMemberObject = (AccessibleObject) member;
                }
            };

            if (javaFallbackMemberObject!=null) {
                 javaFallbackMemberObject.setAccessible(true);
            }

            // Any constructor is updated last, after the method and the O() member.
            javaConstructor = CallableJavaMembers.javaConstructor(function);

            if (javaConstructor != null) {
                javaConstructor.setAccessible(accessible);
            }
        }else  {
            // Unsupported callable types fail here before any flag has been changed.
            throw new UnsupportedOperationException("Unknown callable: "+ callable + " (" + callable.getClass() + ")");
        }
    }
}
