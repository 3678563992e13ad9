package cat.cis.tuf.sys.common.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Key;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Encrypts and decrypts with the ciphers of a {@link CryptoConfigProvider} and those registered
 * later. The first cipher registered is the default.
 * 
 */
public class CryptoUtilsImpl implements ICryptoUtils {

  /** The ciphers, by cipher name. */
  private HashMap ciphers = new HashMap();

  /** The default cipher. */
  private TUFCipher defaultCipher = null;

  /**
   * Constructor: registers the cipher of each properties file that aConfigProvider locates.
   * 
   * @param aConfigProvider
   *          the {@link CryptoConfigProvider}.
   */
  public CryptoUtilsImpl(final CryptoConfigProvider aConfigProvider) {
    super();
    // Locations are registered in iteration order, and the first becomes the default. Each element
    // must be a String. A location that cannot be loaded aborts the whole constructor.
    Iterator itr = aConfigProvider.getProviders().iterator();
    while (itr.hasNext()) {
      String location = (String) itr.next();
      this.registerProvider(new CipherProvider(this.loadProperties(location)));
    }
  }

  /**
   * Load the properties file at aLocation.
   * 
   * @param aLocation
   *          the location, resolved by {@link KeyStoreLocator}.
   * @return the {@link Properties}.
   */
  private Properties loadProperties(final String aLocation) {
    URL url = new KeyStoreLocator().getStoreURL(aLocation);
    Properties properties = new Properties();
    // A failure to open or read the file is rethrown as CryptoException.
    try {
      InputStream stream = url.openStream();
      try {
        properties.load(stream);
      } finally {
        // The stream is closed even when load fails.
        stream.close();
      }
    } catch (IOException exc) {
      throw new CryptoException(exc);
    }
    return properties;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void registerProvider(final CipherProvider aProvider) {
    // The key is looked up first. If the lookup throws, for example on a wrong store password,
    // neither the map nor the default changes.
    Key key = new KeyFinderImpl(aProvider.getProperty("key.store"),
        aProvider.getProperty("key.store.password"), aProvider.getProperty("key.alias"),
        aProvider.getProperty("key.password")).getKey();
    PBECipherMapper mapper = new PBECipherMapper();
    TUFCipher cipher = null;
    // Only a cipher that PBECipherMapper claims is built and initialized through the mapper. Every
    // other cipher is a plain TUFCipherImpl over the name and key.
    if (mapper.isHandler(aProvider)) {
      cipher = mapper.getCipher(aProvider, key);
    } else {
      cipher = new TUFCipherImpl(aProvider.getCipherName(), key);
    }
    // A second provider with the same cipher name replaces the earlier cipher in the map. The
    // default is set only while it is null, so it stays the first cipher ever registered.
    this.getCiphers().put(aProvider.getCipherName(), cipher);
    if (this.getDefaultCipher() == null) {
      this.setDefaultCipher(cipher);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] encrypt(final byte[] aSource, final String aCipherName) {
    return this.findCipher(aCipherName).encrypt(aSource);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] encrypt(final byte[] aSource) {
    return this.findDefaultCipher().encrypt(aSource);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] decrypt(final byte[] aSource, final String aCipherName) {
    return this.findCipher(aCipherName).decrypt(aSource);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] decrypt(final byte[] aSource) {
    return this.findDefaultCipher().decrypt(aSource);
  }

  /**
   * The cipher registered under aCipherName.
   * 
   * @param aCipherName
   *          the cipher name.
   * @return the {@link TUFCipher}.
   */
  private TUFCipher findCipher(final String aCipherName) {
    // An unregistered name is a CryptoException naming it, never a null return.
    TUFCipher cipher = (TUFCipher) this.getCiphers().get(aCipherName);
    if (cipher == null) {
      throw new CryptoException("Unknown cipher: " + aCipherName);
    }
    return cipher;
  }

  /**
   * The default cipher.
   * 
   * @return the {@link TUFCipher}.
   */
  private TUFCipher findDefaultCipher() {
    // Reached when the config located nothing and registerProvider was never called.
    if (this.getDefaultCipher() == null) {
      throw new CryptoException("No cipher registered");
    }
    return this.getDefaultCipher();
  }

  /**
   * {@link CryptoUtilsImpl#ciphers}.
   * 
   * @return {@link CryptoUtilsImpl#ciphers}
   * @uml.property name="ciphers"
   */
  private HashMap getCiphers() {
    return this.ciphers;
  }

  /**
   * {@link CryptoUtilsImpl#defaultCipher}.
   * 
   * @return {@link CryptoUtilsImpl#defaultCipher}
   * @uml.property name="defaultCipher"
   */
  private TUFCipher getDefaultCipher() {
    return this.defaultCipher;
  }

  /**
   * {@link CryptoUtilsImpl#defaultCipher}.
   * 
   * @param aCipher
   *          {@link CryptoUtilsImpl#defaultCipher}
   * @uml.property name="defaultCipher"
   */
  private void setDefaultCipher(final TUFCipher aCipher) {
    this.defaultCipher = aCipher;
  }

}
