package cat.cis.tuf.sys.common.crypto;

import java.util.Properties;

/**
 * One configured cipher, over its {@link Properties}: cipher.name, key.store, key.store.password,
 * key.alias, key.password and, for PBE ciphers, pbe.parameters.salt and
 * pbe.parameters.iterationCount.
 * 
 */
public class CipherProvider implements CryptoPropertiesProvider {

  /** The properties. {@link Properties}. */
  private Properties properties = null;

  /**
   * Constructor.
   * 
   * @param aProperties
   *          {@link Properties}
   */
  public CipherProvider(final Properties aProperties) {
    // The Properties object is kept as given, not copied, so later changes to it show through
    // getProperty.
    this.setProperties(aProperties);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public String getCipherName() {
    // Null when cipher.name is not set.
    return this.getProperty("cipher.name");
  }

  /**
   * {@inheritDoc}
   * 
   */
  public String getProperty(final String aName) {
    // Null when the name is absent. Properties.getProperty also searches the defaults of the
    // Properties object.
    return this.getProperties().getProperty(aName);
  }

  /**
   * {@link CipherProvider#properties}.
   * 
   * @return {@link CipherProvider#properties}
   * @uml.property name="properties"
   */
  private Properties getProperties() {
    return this.properties;
  }

  /**
   * {@link CipherProvider#properties}.
   * 
   * @param aProperties
   *          {@link CipherProvider#properties}
   * @uml.property name="properties"
   */
  private void setProperties(final Properties aProperties) {
    this.properties = aProperties;
  }

}
