package cat.cis.tuf.sys.common.crypto;

/**
 * Provides the properties of one configured cipher.
 * 
 */
public interface CryptoPropertiesProvider {

  /**
   * Return the cipher name.
   * 
   * @return the cipher name.
   */
  public String getCipherName();

  /**
   * Return the value of a property.
   * 
   * @param aName
   *          the property name.
   * @return the property value, or null when it is not set.
   */
  public String getProperty(String aName);

}
