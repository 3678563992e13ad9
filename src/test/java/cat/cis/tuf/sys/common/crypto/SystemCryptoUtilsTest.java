package cat.cis.tuf.sys.common.crypto;

import static org.junit.Assert.assertArrayEquals;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Test of the system-wide entry, configured by the system properties. No other test may touch
 * {@link SystemCryptoUtils}, which reads them once.
 * 
 */
public class SystemCryptoUtilsTest {

  /** The temporary folder. */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The cipher named by -Dcrypto.provider.1 is the default of the system-wide entry.
   * 
   * @throws IOException
   *           if a file cannot be written.
   */
  @Test
  public void configuredBySystemProperties() throws IOException {
    // Set before SystemCryptoUtils.getInstance is reached in this test.
    System.setProperty("crypto.provider.1", Stores.writeAesProperties(this.folder.getRoot())
        .getPath());
    try {
      ICryptoUtils utils = SystemCryptoUtils.getInstance();
      byte[] text = "some text".getBytes();
      // Encrypts with the default and decrypts by the name "AES". This passes only if the
      // configured AES cipher is the default.
      assertArrayEquals(text, utils.decrypt(utils.encrypt(text), "AES"));
    } finally {
      // Cleared in finally so the property does not leak into later tests in the same JVM.
      System.clearProperty("crypto.provider.1");
    }
  }

}
