package cat.cis.tuf.sys.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.security.Key;
import java.util.Properties;

import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of {@link CryptoUtilsImpl} over configured and registered ciphers.
 * 
 */
public class CryptoUtilsImplTest {

  /** The plain text. */
  private static final byte[] TEXT = "some text".getBytes();

  /** The temporary folder. */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Utils over a config of aProperties.
   * 
   * @param aProperties
   *          the config.
   * @return the {@link CryptoUtilsImpl}.
   */
  private CryptoUtilsImpl utils(final Properties aProperties) {
    // Each call builds new utils, so tests never share registered ciphers.
    return new CryptoUtilsImpl(new PropertiesCryptoConfigProvider(aProperties));
  }

  /**
   * A configured cipher encrypts and decrypts by name and as the default, though the config holds
   * other keys too.
   * 
   * @throws IOException
   *           if a file cannot be written.
   */
  @Test
  public void configuredCipherByNameAndDefault() throws IOException {
    Properties config = new Properties();
    // writeAesProperties writes a new store and a properties file pointing at it.
    config.setProperty("crypto.provider.1", Stores.writeAesProperties(this.folder.getRoot())
        .getPath());
    // A key outside the crypto.provider.N numbering must be ignored, which the size of 1 checks.
    config.setProperty("other.key", "other");
    assertEquals(1, new PropertiesCryptoConfigProvider(config).getProviders().size());
    CryptoUtilsImpl utils = this.utils(config);
    assertArrayEquals(TEXT, utils.decrypt(utils.encrypt(TEXT, "AES"), "AES"));
    // The calls without a name use the default, which is the only cipher configured.
    assertArrayEquals(TEXT, utils.decrypt(utils.encrypt(TEXT)));
  }

  /**
   * A PBE cipher registered at run time uses the salt and iteration count of its properties.
   * 
   * @throws IOException
   *           if the store cannot be written.
   */
  @Test
  public void registeredPbeCipher() throws IOException {
    // The PBEKeySpec holds only the password. The salt and iteration count come from the
    // properties below.
    Key key = TUFSecretKeyFactory.getInstance().getSecretKey("PBEWithMD5AndDES",
        new PBEKeySpec("secret".toCharArray()));
    Properties properties = Stores.cipherProperties(this.folder.getRoot(), "PBEWithMD5AndDES",
        key);
    // "saltsalt" is 8 bytes, the salt length PBEWithMD5AndDES takes.
    properties.setProperty("pbe.parameters.salt", "saltsalt");
    properties.setProperty("pbe.parameters.iterationCount", "20");
    // An empty config registers nothing, so the PBE cipher becomes both the only cipher and the
    // default.
    CryptoUtilsImpl utils = this.utils(new Properties());
    utils.registerProvider(new CipherProvider(properties));

    // Built independently with the same salt and count. Each side decrypts the other's output,
    // which shows the registered cipher used exactly these parameters.
    ParameterizedCipher expected = new ParameterizedCipher("PBEWithMD5AndDES", key);
    expected.setParameterSpec(new PBEParameterSpec("saltsalt".getBytes(), 20));
    assertArrayEquals(TEXT, expected.decrypt(utils.encrypt(TEXT, "PBEWithMD5AndDES")));
    assertArrayEquals(TEXT, utils.decrypt(expected.encrypt(TEXT)));
  }

  /**
   * A PBE cipher without an iteration count cannot be registered.
   * 
   * @throws IOException
   *           if the store cannot be written.
   */
  @Test(expected = NumberFormatException.class)
  public void pbeWithoutIterationCountFails() throws IOException {
    // No iteration count is set, and the failure is expected as NumberFormatException rather than
    // CryptoException.
    Properties properties = Stores.cipherProperties(this.folder.getRoot(), "PBEWithMD5AndDES",
        TUFSecretKeyFactory.getInstance().getSecretKey("PBEWithMD5AndDES",
            new PBEKeySpec("secret".toCharArray())));
    properties.setProperty("pbe.parameters.salt", "saltsalt");
    this.utils(new Properties()).registerProvider(new CipherProvider(properties));
  }

  /**
   * An unknown cipher name, no registered cipher and an unknown config location are
   * CryptoExceptions.
   * 
   * @throws IOException
   *           if a file cannot be written.
   */
  @Test
  public void unknownCipherNoCipherAndUnknownLocationFail() throws IOException {
    Properties config = new Properties();
    config.setProperty("crypto.provider.1", Stores.writeAesProperties(this.folder.getRoot())
        .getPath());
    try {
      // Blowfish is never registered here, and the message must name it.
      this.utils(config).encrypt(TEXT, "Blowfish");
      fail();
    } catch (CryptoException exc) {
      assertTrue(exc.getMessage().indexOf("Blowfish") > -1);
    }
    try {
      // An empty config leaves no default cipher.
      this.utils(new Properties()).decrypt(TEXT);
      fail();
    } catch (CryptoException exc) {
      // expected
    }
    // Locations are loaded in the constructor, so construction itself must fail, with a message
    // naming the location.
    config.setProperty("crypto.provider.1", "no/such/cipher.properties");
    try {
      this.utils(config);
      fail();
    } catch (CryptoException exc) {
      assertTrue(exc.getMessage().indexOf("no/such/cipher.properties") > -1);
    }
  }

}
