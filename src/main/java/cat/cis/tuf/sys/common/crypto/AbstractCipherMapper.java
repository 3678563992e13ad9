package cat.cis.tuf.sys.common.crypto;

import java.security.Key;

/**
 * Base of the cipher handlers: makes the cipher of its class and initializes it from the
 * properties.
 * 
 */
public abstract class AbstractCipherMapper {

  /**
   * Constructor for AbstractCipherMapper.
   */
  protected AbstractCipherMapper() {
    super();
  }

  /**
   * The cipher class, with a (String aCipherName, Key aKey) constructor.
   * 
   * @return {@link Class}.
   */
  public abstract Class getCipherClass();

  /**
   * Whether this mapper handles the cipher described by aPropertiesProvider.
   * 
   * @param aPropertiesProvider
   *          the cipher properties.
   * @return true if it does.
   */
  public abstract boolean isHandler(CryptoPropertiesProvider aPropertiesProvider);

  /**
   * Initialize a newly made cipher from the properties.
   * 
   * @param aCipher
   *          the cipher.
   * @param aPropertiesProvider
   *          the cipher properties.
   */
  protected abstract void initializeCipher(TUFCipher aCipher,
      CryptoPropertiesProvider aPropertiesProvider);

  /**
   * Make the cipher named by aPropertiesProvider with aKey and initialize it.
   * 
   * @param aPropertiesProvider
   *          the cipher properties.
   * @param aKey
   *          the cipher key.
   * @return the initialized {@link TUFCipher}.
   */
  public TUFCipher getCipher(final CryptoPropertiesProvider aPropertiesProvider,
      final Key aKey) {
    TUFCipher cipher = null;
    try {
      // getCipherClass must have a public constructor taking exactly (String, Key). getConstructor
      // matches those parameter types exactly and finds public constructors only.
      cipher = (TUFCipher) this.getCipherClass()
          .getConstructor(new Class[] {String.class, Key.class})
          .newInstance(new Object[] {aPropertiesProvider.getCipherName(), aKey});
    } catch (Exception exc) {
      // Every reflection failure is rethrown unchecked with the original as its cause. That covers
      // a missing constructor, an abstract class and an exception thrown inside the constructor.
      throw new CryptoException(exc);
    }
    // Runs only after construction succeeded, so initializeCipher never receives a null cipher.
    this.initializeCipher(cipher, aPropertiesProvider);
    return cipher;
  }

}
