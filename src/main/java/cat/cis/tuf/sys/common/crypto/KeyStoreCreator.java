package cat.cis.tuf.sys.common.crypto;

import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;

/**
 * Help with key stores.
 * 
 */

public class KeyStoreCreator {

  /**
   * The store's password.
   * 
   * @uml.property name="storePassword"
   */
  private String storePassword = null;

  /**
   * The OutputStream.
   * 
   * @uml.property name="stream"
   */
  private OutputStream stream = null;

  /**
   * Constructor.
   * 
   * @param aStream
   *          the {@link OutputStream}.
   * @param aStorePassword
   *          the store password
   */
  public KeyStoreCreator(final OutputStream aStream,
      final String aStorePassword) {
    super();
    this.setStream(aStream);
    this.setStorePassword(aStorePassword);
  }

  /**
   * Create a key.
   * 
   * @param aKey
   *          the key.
   * @param anAlias
   *          the alias.
   * @param aKeyPassword
   *          the key password.
   */
  public void createKey(final Key aKey, final String anAlias,
      final String aKeyPassword) {

    // A new, empty store is built on every call, so the written stream only ever holds this one
    // entry and any earlier content is not merged in.
    try {
      // Create the key store, first selecting the type
      KeyStore ks = KeyStore.getInstance("JCEKS");

      // Initialize it
      ks.load(null, null);

      // Add the generated key to the store
      ks.setKeyEntry(anAlias, aKey, aKeyPassword.toCharArray(), null);

      // Write the store to the output stream.
      ks.store(this.getStream(), this.getStorePassword().toCharArray());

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
   * The OutputStream.
   * 
   * @return the OutputStream.
   * @uml.property name="stream"
   */
  private OutputStream getStream() {
    return this.stream;
  }

  /**
   * The OutputStream.
   * 
   * @param anOutputStream
   *          the OutputStream.
   * @uml.property name="stream"
   */
  private void setStream(final OutputStream anOutputStream) {
    this.stream = anOutputStream;
  }

}
