package cat.cis.tuf.sys.common.crypto;

import java.security.Key;

/**
 * Interface for 'classes' that find one key.
 * 
 */
public interface KeyFinder {

  /**
   * Return the {@link Key} this finder points at.
   * 
   * @return the {@link Key}.
   */
  public Key getKey();

}
