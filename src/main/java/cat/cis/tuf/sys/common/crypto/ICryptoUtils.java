package cat.cis.tuf.sys.common.crypto;

/**
 * Encrypt and decrypt with configured ciphers.
 * 
 */
public interface ICryptoUtils {

  /**
   * Encrypt aSource with the cipher registered under aCipherName.
   * 
   * @param aSource
   *          the bytes to encrypt.
   * @param aCipherName
   *          the cipher name.
   * @return the encrypted bytes.
   */
  public byte[] encrypt(byte[] aSource, String aCipherName);

  /**
   * Encrypt aSource with the default cipher.
   * 
   * @param aSource
   *          the bytes to encrypt.
   * @return the encrypted bytes.
   */
  public byte[] encrypt(byte[] aSource);

  /**
   * Decrypt aSource with the cipher registered under aCipherName.
   * 
   * @param aSource
   *          the bytes to decrypt.
   * @param aCipherName
   *          the cipher name.
   * @return the decrypted bytes.
   */
  public byte[] decrypt(byte[] aSource, String aCipherName);

  /**
   * Decrypt aSource with the default cipher.
   * 
   * @param aSource
   *          the bytes to decrypt.
   * @return the decrypted bytes.
   */
  public byte[] decrypt(byte[] aSource);

  /**
   * Register a cipher.
   * 
   * @param aProvider
   *          the cipher's {@link CipherProvider}.
   */
  public void registerProvider(CipherProvider aProvider);

}
