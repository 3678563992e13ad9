package cat.cis.tuf.sys.common.crypto;

import java.util.Collection;

/**
 * Provides the crypto configuration.
 * 
 */
public interface CryptoConfigProvider {

  /**
   * Return the locations of the cipher properties files to register.
   * 
   * @return a {@link Collection} of locations.
   */
  public Collection getProviders();

}
