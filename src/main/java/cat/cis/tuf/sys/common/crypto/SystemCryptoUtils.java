package cat.cis.tuf.sys.common.crypto;

/**
 * System wide singleton access to crypto. This allows access to the crypto
 * features in a less complex fashion, supporting the addition of ciphers
 * dynamically.
 * 
 */
public class SystemCryptoUtils implements ICryptoUtils {

  /**
   * The singleton instance.
   */
  private static final SystemCryptoUtils INSTANCE = new SystemCryptoUtils();

  /**
   * The utils. {@link SystemCryptoUtils#getUtils() }.
   * 
   * @see {@link SystemCryptoUtils#getUtils()}
   * @uml.property name="utils"
   */
  private ICryptoUtils utils = new CryptoUtilsImpl(
      new DefaultCryptoConfigProvider());

  /**
   * Constructor.
   */
  private SystemCryptoUtils() {
    super();
    // This runs during static initialisation of INSTANCE, after field initialisers, so utils is
    // already built when it executes.
    this.initialize();
  }

  /**
   * Initialization hook; currently does nothing.
   * 
   */
  private void initialize() {
  }

  /**
   * Obtain the singleton instance.
   * 
   * @return {@link SystemCryptoUtils}.
   */
  public static ICryptoUtils getInstance() {
    return SystemCryptoUtils.INSTANCE;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * cat.cis.tuf.sys.common.crypto.ICryptoUtils#encrypt(byte[],
   * java.lang.String)
   */

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] encrypt(final byte[] aSource, final String aCipherName) {
    // Every call is delegated to one shared CryptoUtilsImpl, so providers registered through
    // registerProvider are visible to all users of getInstance.
    return this.getUtils().encrypt(aSource, aCipherName);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * cat.cis.tuf.sys.common.crypto.ICryptoUtils#encrypt(byte[])
   */

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] encrypt(final byte[] aSource) {
    return this.getUtils().encrypt(aSource);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * cat.cis.tuf.sys.common.crypto.ICryptoUtils#decrypt(byte[],
   * java.lang.String)
   */

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] decrypt(final byte[] aSource, final String aCipherName) {
    return this.getUtils().decrypt(aSource, aCipherName);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * cat.cis.tuf.sys.common.crypto.ICryptoUtils#decrypt(byte[])
   */

  /**
   * {@inheritDoc}
   * 
   */
  public byte[] decrypt(final byte[] aSource) {
    return this.getUtils().decrypt(aSource);
  }

  /**
   * The utils. {@link SystemCryptoUtils#getUtils() }. {@link SystemCryptoUtils#getUtils()}
   * 
   * @return {@link SystemCryptoUtils#getUtils()}
   * @uml.property name="utils"
   */
  private ICryptoUtils getUtils() {
    return this.utils;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * cat.cis.tuf.sys.common.crypto.ICryptoUtils#registerProvider(cat.cis.tuf.sys.common.crypto.CipherProvider)
   */

  /**
   * {@inheritDoc}
   * 
   */
  public void registerProvider(final CipherProvider aProvider) {
    this.getUtils().registerProvider(aProvider);
  }

}
