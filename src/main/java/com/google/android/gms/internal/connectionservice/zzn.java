/*
 * Empty final class; it declares no fields, methods or constructors of its own.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzn {}
