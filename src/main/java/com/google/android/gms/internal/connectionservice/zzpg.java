/*
 * Verifies and opens a signcrypted message. It checks a MAC over the first part of keyMessage,
 * parses that part as a zzpt and requires its header fields to agree with otherKey and mode. It
 * then decrypts the body with secretKey through zzpc.zzf. When zzpf.zzc returns true, the first 20
 * decrypted bytes must match a check value derived from the key part, and they are stripped off.
 * When it returns false, the first part is transformed by zzpc.zze before the MAC, and the
 * decrypted bytes are used whole.
 */
package com.google.android.gms.internal.connectionservice;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

/**
 * Unsigncryption of signcrypted messages.
 */
public final class zzpg {

	/**
	 * Returns a copy of the parsed payload whose body is replaced by the decrypted bytes. Each
	 * failed check ends in a SignatureException, so callers cannot tell which check failed.
	 */
	public static zzpt zza(zzpz keyMessage,
			Key ourKey,
			zzpb otherKey,
			Key secretKey,
			zzpa mode, byte[] data)
					throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		if (keyMessage == null || otherKey == null || mode == null) {
			throw null;
		} else if (mode == zzpa.NONE) {
			throw new SignatureException("Not a signcrypted message");
		}

		boolean firstKeyIsUsed = zzpf.zzc(ourKey, otherKey, secretKey);
		boolean validSignCryption = false;
		// Both keyMessage checks must pass before its two parts are read.
		if (!keyMessage.zzl() || !keyMessage.zzm())
			throw new SignatureException("Signature failed verification");
		byte[] secondPassSignature = keyMessage.zze().zzw();
		byte[] firstPass = keyMessage.zzd().zzw();
		if (!firstKeyIsUsed) {
			// The MAC is then computed over the transformed bytes rather than over the raw first
			// part.
			firstPass = zzpc.zze(firstPass, null);
		}
		int ignored = zzpc.zza;
		if (secondPassSignature == null || firstPass == null) {
			throw null;
		}
		if (otherKey.zzb()) {
			throw new InvalidKeyException("Expected a PublicKey");
		}
		// Checks the MAC of the first part against the second part.
		Mac mac = Mac.getInstance(otherKey.zza());
		mac.init(zzpc.zzc((SecretKey) ourKey, zzpc.zzb(otherKey)));
		// The MAC result is not acted on here. It is folded into the combined check below, so a
		// bad MAC and a bad header reach the same exception.
		boolean macMatches = zzpc.zzd(secondPassSignature, mac.doFinal(firstPass));
		zzpt signedPayload = null;
		try {
			signedPayload = zzpt.zzi(keyMessage.zzd());
			if (!signedPayload.zzl() || !signedPayload.zzk()) {
				throw new SignatureException("Signature failed verification");
			}
			// The non-short-circuit & evaluates every term even after one fails. The header must
			// match otherKey.zzc() and mode.zzb(), and its zzd must be 0.
			validSignCryption = macMatches
					& signedPayload.zze().zzr()
							== otherKey.zzc()
					& signedPayload.zze().zzq()
							== mode.zzb()
					& (mode != zzpa.NONE || !signedPayload.zze().zzm())
					& (mode == zzpa.NONE || !otherKey.zzb()
							|| signedPayload.zze().zzp())
					& signedPayload.zze().zzd() == 0;
		} catch (zzjj e) {
			// A payload that cannot be parsed is treated like a failed check rather than escaping
			// as a parse error.
			validSignCryption = false;
		}
		if (!validSignCryption) {
			throw new SignatureException("Signature failed verification");
		}

		zzpr keyDerivationInfo = signedPayload.zze();
		// The header must carry zzj (bit 0x10), whose bytes go to zzpc.zzf as addnData.
		if (!keyDerivationInfo.zzn()) {
			throw new SignatureException();
		}
		byte[] rpcData;
		try {
			byte[] addnData = keyDerivationInfo.zze().zzw();
			rpcData =
					zzpc.zzf(
							secretKey,
							mode,
							addnData,
							signedPayload.zzd().zzw());
		} catch (InvalidAlgorithmParameterException e) {
			// Cipher parameter, block size and padding errors are wrapped, so the method throws
			// only its declared types.
			throw new SignatureException(e);
		} catch (IllegalBlockSizeException e) {
			throw new SignatureException(e);
		} catch (BadPaddingException e) {
			throw new SignatureException(e);
		}

		// With no check prefix, the whole decrypted buffer becomes the payload body.
		if (!firstKeyIsUsed) {
			zzps signedPayloadBuilder =
					zzpt.zzg(signedPayload).zza(
							zzhp.zzs(rpcData, 0, rpcData.length));
			return (zzpt) signedPayloadBuilder.zzv();
		}

		byte[] keyPart;
		try {
			// The first part is parsed again, this time as a zzpv, to get the key part behind the
			// check value.
			keyPart = zzpv.zzh(keyMessage.zzd()).zzd().zzw();
		} catch (zzjj e) {
			throw new SignatureException(e);
		}
		byte[] keyToCheck = zzpc.zzg(zzpc.zze(keyPart, null));

		zzps signedPayloadBuilder;
		int len = rpcData.length;
		// Testing len < 20 first keeps zzpc.zzl within the buffer. For example, a 52-byte rpcData
		// gives a 20-byte prefix to compare and a 32-byte body starting at offset 20.
		if (len < 20 || !zzpc.zzd(zzpc.zzl(rpcData, 0, 20), keyToCheck)) {
			throw new SignatureException();
		}
		// The first 20 bytes hold the check value, the rest is the payload.
		len = len - 20;
		signedPayloadBuilder =
				zzpt.zzg(signedPayload).zza(
						zzhp.zzs(rpcData, 20, len));
		return (zzpt) signedPayloadBuilder.zzv();
	}
}
