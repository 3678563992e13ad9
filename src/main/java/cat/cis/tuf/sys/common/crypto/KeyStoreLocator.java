package cat.cis.tuf.sys.common.crypto;

import cat.cis.tuf.sys.common.util.TUFSysUtils;

import java.net.URL;

/**
 * Key store locator
 * 
 */
public class KeyStoreLocator {

  /**
   * Constructor for KeyStoreLocator.
   */
  protected KeyStoreLocator() {
    super();
  }

  /**
   * Obtain the {@link URL} of the key store indicated by aStoreName.
   * 
   * @param aStoreName
   *          the store's name.
   * @return the store's {@link URL}.
   */
  protected URL getStoreURL(final String aStoreName) {
    // A null result means the name could not be resolved, and callers rely on never receiving
    // null.
    URL url = TUFSysUtils.getInstance().locateURL(
        aStoreName);
    if (url == null) {
      throw new CryptoException("Unable to locate: " + aStoreName);
    }
    return url;
  }

}
