/*
 * Empty abstract class with no fields or methods, so it holds no state or behavior.
 */
package com.google.android.gms.internal.connectionservice;

public abstract class a_2 {
}
