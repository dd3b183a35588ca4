package com.google.android.gms.internal.connectionservice;

/** Marker parameter type used by package-private constructors. */
public final class zzdq {}
