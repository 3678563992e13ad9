package cat.cis.tuf.sys.common.crypto;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

/**
 * Cipher that is initialized with an {@link AlgorithmParameterSpec} in addition to its key.
 * 
 */
public class ParameterizedCipher extends TUFCipherImpl {

  /** The parameters spec used by the cipher: {@link AlgorithmParameterSpec}. */
  private AlgorithmParameterSpec parameterSpec = null;

  /**
   * Constructor.
   * 
   * @param aCipherName
   *          the cipher name.
   * @param aKey
   *          the cipher key.
   */
  public ParameterizedCipher(final String aCipherName, final Key aKey) {
    super(aCipherName, aKey);
  }

  /*
   * (non-Javadoc)
   * 
   * @see cat.cis.tuf.sys.common.crypto.TUFCipherImpl#init(int,
   * java.security.Key, javax.crypto.Cipher)
   */

  /**
   * {@inheritDoc}
   * 
   */
  protected void init(final int aType, final Key aKey, final Cipher aCipher) throws CryptoException {
    try {
      // The spec must be set before the first encrypt or decrypt, because the initialised cipher
      // is cached per mode and a later setParameterSpec call does not reach it.
      aCipher.init(aType, aKey, this.getParameterSpec());
    } catch (Exception exc) {
      throw new CryptoException(exc);
    }
  }

  /**
   * {@link ParameterizedCipher#parameterSpec}.
   * 
   * @return {@link ParameterizedCipher#parameterSpec}
   * @uml.property name="parameterSpec"
   */
  protected AlgorithmParameterSpec getParameterSpec() {
    return this.parameterSpec;
  }

  /**
   * {@link ParameterizedCipher#parameterSpec}.
   * 
   * @param aParameterSpec
   *          {@link ParameterizedCipher#parameterSpec}
   * @uml.property name="parameterSpec"
   */
  public void setParameterSpec(final AlgorithmParameterSpec aParameterSpec) {
    this.parameterSpec = aParameterSpec;
  }

}
