package cat.cis.tuf.sys.common.crypto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * {@link Properties} based config provider.
 * 
 */
public class PropertiesCryptoConfigProvider implements CryptoConfigProvider {

  /** The properties. {@link Properties}. */
  private Properties properties = null;

  /**
   * Constructor.
   * 
   * @param aProperties
   *          {@link Properties}
   */
  public PropertiesCryptoConfigProvider(final Properties aProperties) {
    this.setProperties(aProperties);
  }

  /*
   * (non-Javadoc)
   * 
   * @see cat.cis.tuf.sys.common.crypto.CryptoConfigProvider#getProviders()
   */

  /**
   * {@inheritDoc}
   * 
   */
  public Collection getProviders() {

    ArrayList<Object> list = new ArrayList<Object>();

    // Numbering must start at 1 with no gaps: the list ends at the first missing number.
    for (int i = 1; this.getProperties().get("crypto.provider." + i) != null; i++) {

      list.add(this.getProperties().get("crypto.provider." + i));

    }

    return list;
  }

  /**
   * {@link PropertiesCryptoConfigProvider#properties}.
   * 
   * @return {@link PropertiesCryptoConfigProvider#properties}
   * @uml.property name="properties"
   */
  private Properties getProperties() {
    return this.properties;
  }

  /**
   * {@link PropertiesCryptoConfigProvider#properties}.
   * 
   * @param aProperties
   *          {@link PropertiesCryptoConfigProvider#properties}
   * @uml.property name="properties"
   */
  private void setProperties(final Properties aProperties) {
    this.properties = aProperties;
  }

}
