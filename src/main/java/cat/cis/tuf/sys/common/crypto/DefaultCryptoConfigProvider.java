package cat.cis.tuf.sys.common.crypto;

/**
 * Config provider over the system properties: -Dcrypto.provider.1=location, 2, 3, ... for more.
 * 
 */
public class DefaultCryptoConfigProvider extends PropertiesCryptoConfigProvider {

  /**
   * Constructor.
   */
  public DefaultCryptoConfigProvider() {
    // System.getProperties returns the JVM's own Properties object, so values from -D and from
    // System.setProperty both count.
    super(System.getProperties());
  }

}
