/*
 * Couples a key object with a KeyPart and a volatile active flag; equality needs the same key
 * instance plus an equal part.
 */
package app.keys;

final class KeyPair {
    final Object key;
    final KeyPart part;
    volatile boolean active;

    KeyPair(Object key, KeyPart part) {
        this.key = key;
        this.part = part;
        active = true;
    }

    @Override
    public boolean equals(Object x) {
        KeyPair po;
        return ((x instanceof KeyPair) && (po = (KeyPair) x).key == key && part.equals(po.part));
    }

    @Override
    public int hashCode() {
        return key.hashCode() + part.id.hashCode();
    }
}
