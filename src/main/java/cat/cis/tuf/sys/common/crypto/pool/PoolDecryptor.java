/*
 * Declares one operation that takes encrypted bytes plus a string argument and returns bytes.
 */
package cat.cis.tuf.sys.common.crypto.pool;

public interface PoolDecryptor {
    byte[] decrypt(byte[] encrypted, String wrapWith);
}
