package cat.cis.tuf.sys.common.crypto;

import java.security.Key;

/**
 * Interface for 'classes' that can provide keys.
 * 
 */
public interface KeyProvider {

  /**
   * Return a {@link Key} loaded by providing a key alias and a key password.
   * 
   * @param anAlias
   *          the key alias.
   * @param aKeyPassword
   *          the key password.
   * @return a {@link Key} loaded by providing a key alias and a key password.
   */
  public Key getKey(String anAlias, String aKeyPassword);

}
