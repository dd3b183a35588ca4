package org.valmedex.service.nci.srp.model;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.agreement.srp.SRP6Util;
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.SRP6GroupParameters;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SRP-6a (RFC 5054, 2048-bit group, SHA-256) for the remote-command PIN: the enrolment salt and
 * verifier, the client value A and the proof of an order. Values travel as lower-case hex. Each
 * model holds its own module, so the exchange lives in the process, as a native module's would:
 * getSrpA starts it with a new private value, and computeProof answers the server value B of the
 * last one started.
 */
public class SrpModuleAPI {

    private static final int SALT_LENGTH = 10;

    private static final SRP6GroupParameters GROUP = SRP6StandardGroups.rfc5054_2048;

    private final SecureRandom random = new SecureRandom();

    private static BigInteger privateA;

    private static BigInteger publicA;

    /**
     * Returns the salt (element 0) and the verifier (element 1) of a new enrolment.
     */
    public String[] generateSaltAndVerifier(String user, String password) {
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(GROUP, new SHA256Digest());
        BigInteger verifier = generator.generateVerifier(salt, bytes(user), bytes(password));
        return new String[]{Hex.toHexString(salt), hex(verifier)};
    }

    public String getSrpA() {
        synchronized (SrpModuleAPI.class) {
            publicA = null;
            ensureA();
            return hex(publicA);
        }
    }

    /**
     * Proves knowledge of the password for the order, against the server value B of this session.
     */
    public String computeProof(String salt, String serverB, String order, String user, String password) {
        synchronized (SrpModuleAPI.class) {
            ensureA();
            return proof(salt, serverB, order, user, password);
        }
    }

    private String proof(String salt, String serverB, String order, String user, String password) {
        Digest digest = new SHA256Digest();
        BigInteger n = GROUP.getN();
        BigInteger g = GROUP.getG();
        BigInteger b;
        try {
            b = SRP6Util.validatePublicValue(n, new BigInteger(serverB, 16));
        } catch (CryptoException e) {
            throw new IllegalArgumentException("Invalid server value B", e);
        }
        BigInteger x = SRP6Util.calculateX(digest, n, Hex.decode(salt), bytes(user), bytes(password));
        BigInteger u = SRP6Util.calculateU(digest, n, publicA, b);
        BigInteger k = SRP6Util.calculateK(digest, n, g);
        BigInteger base = b.subtract(g.modPow(x, n).multiply(k)).mod(n);
        BigInteger secret = base.modPow(u.multiply(x).add(privateA), n);
        BigInteger m1 = SRP6Util.calculateM1(digest, n, publicA, b, secret);

        byte[] evidence = BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, m1);
        byte[] orderBytes = bytes(order);
        byte[] proof = new byte[digest.getDigestSize()];
        digest.update(evidence, 0, evidence.length);
        digest.update(orderBytes, 0, orderBytes.length);
        digest.doFinal(proof, 0);
        return Hex.toHexString(proof);
    }

    private void ensureA() {
        if (publicA == null) {
            privateA = SRP6Util.generatePrivateValue(new SHA256Digest(), GROUP.getN(), GROUP.getG(), random);
            publicA = GROUP.getG().modPow(privateA, GROUP.getN());
        }
    }

    private static String hex(BigInteger value) {
        return Hex.toHexString(BigIntegers.asUnsignedByteArray((GROUP.getN().bitLength() + 7) / 8, value));
    }

    private static byte[] bytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }
}
