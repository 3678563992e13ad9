package cat.cis.tuf.sys.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Key;
import java.util.Arrays;

import org.junit.Test;

/**
 * Tests of {@link TUFCipherImpl}.
 * 
 */
public class CipherTest {

  /** The plain text. */
  private static final byte[] TEXT = "some text".getBytes();

  /** An AES key. */
  private final Key key = TUFSecretKeyFactory.getInstance().getSecretKey("AES", 128);

  /**
   * Bytes encrypted with an algorithm and a key decrypt back.
   */
  @Test
  public void encryptsAndDecrypts() {
    // A second instance decrypts, so the round trip depends only on the name and key, not on state
    // in the first instance.
    byte[] encrypted = new TUFCipherImpl("AES", this.key).encrypt(TEXT);
    // Catches an encrypt that returns its input unchanged.
    assertFalse(Arrays.equals(TEXT, encrypted));
    assertArrayEquals(TEXT, new TUFCipherImpl("AES", this.key).decrypt(encrypted));
  }

  /**
   * An unknown cipher algorithm is a CryptoException listing the known ones.
   */
  @Test
  public void unknownCipherAlgorithmFails() {
    try {
      // Construction and encrypt share the try, so the test passes whichever of them throws.
      new TUFCipherImpl("NoSuchCipher", this.key).encrypt(TEXT);
      fail();
    } catch (CryptoException exc) {
      // Depends on the message wording "must be one of".
      assertTrue(exc.getMessage().indexOf("must be one of") > -1);
    }
  }

}
