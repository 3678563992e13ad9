package cat.cis.tuf.sys.common.crypto;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Implementation of TUFCipher. Initialized {@link Cipher} instances
 * are cached per mode.
 * 
 */
public class TUFCipherImpl implements TUFCipher {

  /**
   * The name of the algorithm: {@link String}
   * 
   * @see {@link TUFCipherImpl#getAlgorithmName()}
   * @uml.property name="algorithmName"
   */
  private String algorithmName = null;

  /**
   * The key: {@link Key}
   * 
   * @see {@link TUFCipherImpl#getKey()}
   * @uml.property name="key"
   */
  private Key key = null;

  /**
   * The ciphers, cached per mode.
   */
  private HashMap cachedCiphers = new HashMap();

  /**
   * Decrypt type.
   */
  private final static Integer DECRYPT = new Integer(Cipher.DECRYPT_MODE);

  /**
   * Encrypt type.
   */
  private final static Integer ENCRYPT = new Integer(Cipher.ENCRYPT_MODE);

  /**
   * Obtain a {@link Collection} with the available
   * ciphers TUF is aware of.{@link TUFSecretKeyFactory}
   * is used to do this.
   * 
   * @return a {@link Collection}.
   */
  public static Collection getCiphers() {
    return TUFSecretKeyFactory.getInstance().getSupportedCiphers();
  }

  /**
   * Constructor.
   * 
   * @param aAlgorithmName The algorithm name.
   * @param aKey The key.
   */
  public TUFCipherImpl(final String aAlgorithmName, final Key aKey) {
    super();
    this.setAlgorithmName(aAlgorithmName);
    this.setKey(aKey);
  }

  /**
   * Encrypt the given bytes.
   * 
   * @param aSource
   * @return the encrypted bytes.
   * @throws CryptoException
   */
  public byte[] encrypt(final byte[] aSource)
      throws CryptoException {

    try {
      return this.doFinal(this.getCipher(TUFCipherImpl.ENCRYPT),
          aSource);
    } catch (final Exception e) {
      throw new CryptoException(e);
    }
  }

  /**
   * Do final encryption or decryption against aSource.
   * 
   * Override this one if customizing behavior.
   * 
   * @param aCipher
   * @param aSource
   * @return the processed bytes.
   * @throws IllegalBlockSizeException
   * @throws BadPaddingException
   */
  protected byte[] doFinal(final Cipher aCipher, final byte[] aSource)
      throws IllegalBlockSizeException, BadPaddingException {

    return aCipher.doFinal(aSource);
  }

  /**
   * Initialize the cipher with key, mode and cipher.
   * 
   * @param aType
   * @param aKey
   * @param aCipher
   * @throws CryptoException
   */
  protected void init(final int aType, final Key aKey, final Cipher aCipher)
      throws CryptoException {

    try {
      aCipher.init(aType, aKey);
    } catch (final Exception e) {
      throw new CryptoException(e);
    }
  }

  /**
   * Decrypt the given bytes.
   * 
   * @param aSource
   * @return the decrypted bytes.
   */
  public byte[] decrypt(final byte[] aSource) {

    try {
      return this.doFinal(this.getCipher(TUFCipherImpl.DECRYPT),
          aSource);
    } catch (final Exception e) {
      throw new CryptoException(e);
    }
  }

  /**
   * Obtain a cipher per type.
   * 
   * This method will hold a set of cached
   * ciphers of this instance.
   * 
   * @param aType
   * @return a ciphers cached for later use.
   * @throws NoSuchAlgorithmException
   * @throws NoSuchPaddingException
   */
  private Cipher getCipher(final Integer aType)
      throws NoSuchAlgorithmException, NoSuchPaddingException {
    // The cache is a plain HashMap keyed by mode, and a Cipher holds state between calls, so one
    // instance must not be used from several threads at once.
    Cipher c = (Cipher) this.getCachedCiphers().get(aType);

    if (c == null) {
      try {
        c = Cipher.getInstance(this.getAlgorithmName());
        // init runs before the cipher is cached, so a cipher that fails to initialise is never
        // stored and the next call tries again.
        this.init(aType, this.getKey(), c);
        this.getCachedCiphers().put(aType, c);
      } catch (NoSuchAlgorithmException nsae) {
        // A missing algorithm becomes a CryptoException that lists every known cipher to help
        // diagnose a bad name; NoSuchPaddingException is passed up to the caller unchanged.
        throw new CryptoException(nsae.getMessage() + " must be one of: " + getCiphers());
      }
    }

    return c;
  }

  /**
   * Algorithm name: {@link TUFCipherImpl#algorithmName}.
   * 
   * @return {@link TUFCipherImpl#algorithmName}.
   * @uml.property name="algorithmName"
   */
  protected String getAlgorithmName() {
    return this.algorithmName;
  }

  /**
   * Algorithm name: {@link TUFCipherImpl#algorithmName}.
   * 
   * @param aAlgorithmName
   *          {@link TUFCipherImpl#algorithmName}.
   * @uml.property name="algorithmName"
   */
  private void setAlgorithmName(final String aAlgorithmName) {
    this.algorithmName = aAlgorithmName;
  }

  /**
   * The secret key: {@link TUFCipherImpl#key}.
   * 
   * @return {@link TUFCipherImpl#key}.
   * @uml.property name="key"
   */
  private Key getKey() {
    return this.key;
  }

  /**
   * The secret key: {@link TUFCipherImpl#key}.
   * 
   * @param aKey
   *          {@link Key}.
   * @uml.property name="key"
   */
  private void setKey(final Key aKey) {
    this.key = aKey;
  }

  /**
   * Obtain the cached ciphers used if any.
   * 
   * @return a map of {@link Cipher}.
   * @uml.property name="cachedCiphers"
   */
  private HashMap getCachedCiphers() {
    return this.cachedCiphers;
  }

}
