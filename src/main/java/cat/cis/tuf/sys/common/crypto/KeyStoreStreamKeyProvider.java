package cat.cis.tuf.sys.common.crypto;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;

/**
 * Returns keys based on a stream.
 * 
 * @see {@link InputStream}
 * 
 */
public class KeyStoreStreamKeyProvider implements KeyProvider {

  /**
   * The InputStream.
   * 
   * @uml.property name="storeStream"
   */
  private InputStream storeStream = null;

  /**
   * The store's password.
   * 
   * @uml.property name="storePassword"
   */
  private String storePassword = null;

  /**
   * Constructor.
   * 
   * @param anInputStream
   *          the key holder input stream.
   * @param aStorePassword
   *          the store's password.
   */
  public KeyStoreStreamKeyProvider(final InputStream anInputStream,
      final String aStorePassword) {
    this.setStoreStream(anInputStream);
    this.setStorePassword(aStorePassword);

  }

  /**
   * {@inheritDoc}
   * 
   */
  public Key getKey(final String anAlias, final String aKeyPassword) {
    // The type must match the one used by KeyStoreCreator, JCEKS, or stores it writes cannot be
    // read back.
    try {
      // Create the key store, first selecting the type
      KeyStore ks = KeyStore.getInstance("JCEKS");

      // Load the key store and provide the password
      ks.load(this.getStoreStream(), this.getStorePassword().toCharArray());

      // Returns null when the alias is absent rather than throwing; a wrong password or unreadable
      // store is wrapped in CryptoException.
      return ks.getKey(anAlias, aKeyPassword.toCharArray());
    } catch (Throwable exc) {
      throw new CryptoException(exc);
    }
  }

  /**
   * The store's password.
   * 
   * @return the store's password.
   * @uml.property name="storePassword"
   */
  private String getStorePassword() {
    return this.storePassword;
  }

  /**
   * The store's password.
   * 
   * @param aStorePassword
   *          the store's password.
   * @uml.property name="storePassword"
   */
  private void setStorePassword(final String aStorePassword) {
    this.storePassword = aStorePassword;
  }

  /**
   * The InputStream.
   * 
   * @return the InputStream.
   * @uml.property name="storeStream"
   */
  private InputStream getStoreStream() {
    return this.storeStream;
  }

  /**
   * The InputStream.
   * 
   * @param anInputStream
   *          the InputStream.
   * @uml.property name="storeStream"
   */
  private void setStoreStream(final InputStream anInputStream) {
    this.storeStream = anInputStream;
  }

}
