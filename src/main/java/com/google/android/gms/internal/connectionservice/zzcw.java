/*
 * Holds an immutable time window of three Instants: from, to and refresh. Its accessors are
 * crossed relative to field order: zza gives from, zzc gives to and zzb gives refresh. equals
 * compares against any zzeg through those accessors, so another zzeg type with equal values counts
 * as equal.
 */
package com.google.android.gms.internal.connectionservice;

import java.time.Instant;

final class zzcw extends zzeg {
    private final Instant zza;
    private final Instant zzb;
    private final Instant zzc;

    zzcw(Instant instant, Instant instant2, Instant instant3) {
        // Nulls are checked in order from, to, refresh, so the first null argument decides the
        // exception message.
        if (instant == null) {
            throw new NullPointerException("Null from");
        } else {
            this.zza = instant;
            if (instant2 == null) {
                throw new NullPointerException("Null to");
            } else {
                this.zzb = instant2;
                if (instant3 == null) {
                    throw new NullPointerException("Null refresh");
                } else {
                    this.zzc = instant3;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof zzeg) {
            zzeg spec = (zzeg) object;
            // zzb, the to field, is matched with spec.zzc() and zzc, refresh, with spec.zzb(),
            // following the crossed accessor mapping.
            return this.zza.equals(spec.zza()) && this.zzb.equals(spec.zzc()) && this.zzc.equals(spec.zzb());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.zza.hashCode();
        int i2 = this.zzb.hashCode();
        int i3 = this.zzc.hashCode();
        // Folds the three hashes with the multiplier 1000003: ((h1 ^ 1000003) * 1000003 ^ h2) *
        // 1000003 ^ h3, with int overflow wrapping silently.
        return ((((hashCode ^ 1000003) * 1000003) ^ i2) * 1000003) ^ i3;
    }

    @Override
    public final String toString() {
        Instant instant = this.zzc;
        Instant instant2 = this.zzb;
        return "TimeWindow{from=" + this.zza.toString() + "" + instant2.toString() + ", refresh=" + instant.toString() + "}";
    }

    @Override
    final Instant zza() {
        return this.zza;
    }

    @Override
    final Instant zzb() {
        return this.zzc;
    }

    @Override
    final Instant zzc() {
        return this.zzb;
    }
}
