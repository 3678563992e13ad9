package cat.cis.tuf.sys.common.crypto;

import javax.crypto.spec.PBEParameterSpec;

/**
 * Cipher handler for PBE ciphers.
 * 
 */
public class PBECipherMapper extends AbstractCipherMapper {

  /**
   * Constructor for PBECipherMapper.
   */
  protected PBECipherMapper() {
    super();
  }

  /**
   * The cipher class.
   * 
   * @return {@link Class}.
   */
  public Class getCipherClass() {
    return ParameterizedCipher.class;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public boolean isHandler(final CryptoPropertiesProvider aPropertiesProvider) {

    // Matches any cipher name containing PBE anywhere, case-sensitive, e.g. PBEWithMD5AndDES.
    if (aPropertiesProvider.getCipherName().indexOf("PBE") > -1) {
      return true;
    }

    return false;

  }

  /**
   * {@inheritDoc}
   * 
   */
  protected void initializeCipher(final TUFCipher aCipher,
      final CryptoPropertiesProvider aPropertiesProvider) {
    // Obtain a ParameterizedCipher
    ParameterizedCipher cipher = (ParameterizedCipher) aCipher;

    // Obtain the salt and the iteration count.
    final byte[] salt = aPropertiesProvider.getProperty(
        "pbe.parameters.salt").getBytes();

    // Both properties must be present; a missing or non-numeric count fails here with a
    // NumberFormatException. The salt uses the platform default charset, so the same property can
    // yield different bytes on different platforms.
    final int iterationCount = Integer.parseInt(aPropertiesProvider
        .getProperty("pbe.parameters.iterationCount"));

    // Create the parameters
    final PBEParameterSpec pbeParams = new PBEParameterSpec(salt,
        iterationCount);

    // Set the parameters spec.
    cipher.setParameterSpec(pbeParams);

  }

}
