package cat.cis.tuf.sys.common.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Key;

/**
 * Straightforward key finder implementation.
 * 
 */
public class KeyFinderImpl implements KeyFinder {

  /** URL to the key store: {@link URL}. */
  private URL storeURL = null;

  /** The keystore password. */
  private String storePwd = null;

  /** The key alias. */
  private String keyAlias = null;

  /** The key password. */
  private String keyPwd = null;

  /**
   * Constructor.
   * 
   * @param aStoreURL
   *          the key store url.
   * @param aStorePwd
   *          the key store password.
   * @param aKeyAlias
   *          the key alias.
   * @param aKeyPwd
   *          the key password.
   */
  public KeyFinderImpl(final URL aStoreURL, final String aStorePwd,
      final String aKeyAlias, final String aKeyPwd) {

    this.setStoreURL(aStoreURL);
    this.setStorePwd(aStorePwd);
    this.setKeyAlias(aKeyAlias);
    this.setKeyPwd(aKeyPwd);

  }

  /**
   * Constructor.
   * 
   * @param aStoreLocation
   *          the key store location.
   * @param aStorePwd
   *          the key store password.
   * @param aKeyAlias
   *          the key alias.
   * @param aKeyPwd
   *          the key password.
   */
  public KeyFinderImpl(final String aStoreLocation, final String aStorePwd,
      final String aKeyAlias, final String aKeyPwd) {
    // The location is resolved once, here, so a store that cannot be found fails at construction
    // with a CryptoException rather than on the first getKey call.
    this.setStoreURL(new KeyStoreLocator().getStoreURL(aStoreLocation));
    this.setStorePwd(aStorePwd);
    this.setKeyAlias(aKeyAlias);
    this.setKeyPwd(aKeyPwd);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public Key getKey() {
    // The store is reopened and reloaded on every call, so a changed store file is picked up and
    // nothing is cached between calls.
    try {
      // The opened stream is handed to the provider and closed here once the key is read.
      InputStream stream = this.getStoreURL().openStream();
      try {
        KeyProvider provider = new KeyStoreStreamKeyProvider(stream, this.getStorePwd());
        return provider.getKey(this.getKeyAlias(), this.getKeyPwd());
      } finally {
        stream.close();
      }
    } catch (IOException exc) {
      // Only IOException from opening or closing the stream is wrapped here; failures while
      // loading the store or reading the key arrive already wrapped in CryptoException by the
      // provider.
      throw new CryptoException(exc);
    }
  }

  /**
   * {@link KeyFinderImpl#keyAlias}.
   * 
   * @return {@link KeyFinderImpl#keyAlias}
   * @uml.property name="keyAlias"
   */
  private String getKeyAlias() {
    return this.keyAlias;
  }

  /**
   * {@link KeyFinderImpl#keyAlias}.
   * 
   * @param aKeyAlias
   *          {@link KeyFinderImpl#keyAlias}
   * @uml.property name="keyAlias"
   */
  private void setKeyAlias(final String aKeyAlias) {
    this.keyAlias = aKeyAlias;
  }

  /**
   * {@link KeyFinderImpl#keyPwd}.
   * 
   * @return {@link KeyFinderImpl#keyPwd}
   * @uml.property name="keyPwd"
   */
  private String getKeyPwd() {
    return this.keyPwd;
  }

  /**
   * {@link KeyFinderImpl#keyPwd}.
   * 
   * @param aKeyPwd
   *          {@link KeyFinderImpl#keyPwd}
   * @uml.property name="keyPwd"
   */
  private void setKeyPwd(final String aKeyPwd) {
    this.keyPwd = aKeyPwd;
  }

  /**
   * {@link KeyFinderImpl#storePwd}.
   * 
   * @return {@link KeyFinderImpl#storePwd}
   * @uml.property name="storePwd"
   */
  private String getStorePwd() {
    return this.storePwd;
  }

  /**
   * {@link KeyFinderImpl#storePwd}.
   * 
   * @param aStorePwd
   *          {@link KeyFinderImpl#storePwd}
   * @uml.property name="storePwd"
   */
  private void setStorePwd(final String aStorePwd) {
    this.storePwd = aStorePwd;
  }

  /**
   * {@link KeyFinderImpl#storeURL}.
   * 
   * @return {@link KeyFinderImpl#storeURL}
   * @uml.property name="storeURL"
   */
  private URL getStoreURL() {
    return this.storeURL;
  }

  /**
   * {@link KeyFinderImpl#storeURL}.
   * 
   * @param aStoreURL
   *          {@link KeyFinderImpl#storeURL}
   * @uml.property name="storeURL"
   */
  private void setStoreURL(final URL aStoreURL) {
    this.storeURL = aStoreURL;
  }

}
