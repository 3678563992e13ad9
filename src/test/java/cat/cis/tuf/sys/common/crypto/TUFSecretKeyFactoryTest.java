package cat.cis.tuf.sys.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.Iterator;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Tests of {@link TUFSecretKeyFactory}.
 * 
 */
public class TUFSecretKeyFactoryTest {

  /** The factory. */
  private final TUFSecretKeyFactory factory = TUFSecretKeyFactory.getInstance();

  /**
   * A key is made from an algorithm name and size.
   */
  @Test
  public void makesKeyFromAlgorithmAndSize() {
    SecretKey key = this.factory.getSecretKey("AES", 128);
    assertEquals("AES", key.getAlgorithm());
    // 128 bits is 16 bytes.
    assertEquals(16, key.getEncoded().length);
  }

  /**
   * A PBE key is made from a PBEKeySpec, as a serializable SecretKeySpec.
   */
  @Test
  public void makesKeyFromKeySpec() {
    SecretKey key = this.factory.getSecretKey("PBEWithMD5AndDES",
        new PBEKeySpec("secret".toCharArray()));
    // The key must be a SecretKeySpec, whatever the JVM's PBE key type is.
    assertTrue(key instanceof SecretKeySpec);
    assertEquals("PBEWithMD5AndDES", key.getAlgorithm());
    // The encoded bytes are the password's characters. "secret" is ASCII, so decoding returns it.
    assertEquals("secret", new String(key.getEncoded()));
  }

  /**
   * An unknown algorithm is a CryptoException, by name and by KeySpec.
   */
  @Test
  public void unknownAlgorithmFails() {
    try {
      this.factory.getSecretKey("NoSuchAlgorithm", 128);
      fail();
    } catch (CryptoException exc) {
      // expected
    }
    try {
      this.factory.getSecretKey("NoSuchAlgorithm", new PBEKeySpec("x".toCharArray()));
      fail();
    } catch (CryptoException exc) {
      // expected
    }
  }

  /**
   * The listings hold what the JVM offers, filtered by their rules.
   */
  @Test
  public void listsWhatProvidersOffer() {
    Collection providers = this.factory.getSupportedKeyProviderNames();
    assertTrue(providers.contains("AES"));
    assertTrue(providers.contains("PBEWithMD5AndDES"));
    // HMAC names must be filtered out of the key provider names.
    assertFalse(providers.contains("HmacSHA256"));

    // PBE keys come from a password spec, so they must not be listed among keys generated by size.
    assertFalse(this.factory.getSupportedNonPBEKeyGenNames().contains("PBE"));

    Collection pbe = this.factory.getPBEKeyFactoryNames();
    assertTrue(pbe.contains("PBEWithMD5AndDES"));
    for (Iterator itr = pbe.iterator(); itr.hasNext();) {
      // Every PBE key factory name must start with "PBE".
      assertTrue(((String) itr.next()).startsWith("PBE"));
    }

    Collection ciphers = this.factory.getSupportedCiphers();
    assertTrue(ciphers.contains("AES"));
    for (Iterator itr = ciphers.iterator(); itr.hasNext();) {
      String cipher = (String) itr.next();
      assertFalse(cipher.startsWith("RSA"));
      // RSA ciphers and any name containing a space must be excluded.
      assertFalse(cipher, cipher.contains(" "));
    }
    // TUFCipherImpl's list must equal the factory's list.
    assertEquals(ciphers, TUFCipherImpl.getCiphers());
  }

}
