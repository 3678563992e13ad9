package cat.cis.tuf.sys.common.crypto;

/**
 * Cipher interface.
 * 
 */
public interface TUFCipher {

  /**
   * Encrypt aSource.
   * 
   * @param aSource
   *          The source to encrypt.
   * @return The encrypted data.
   * @throws CryptoException
   */
  public byte[] encrypt(byte[] aSource) throws CryptoException;

  /**
   * Decrypt aSource. Returns the decrypted bytes.
   * 
   * @param aSource
   *          The data to decrypt.
   * @return The decrypted data.
   * @throws CryptoException
   *           for any Exception.
   */
  public byte[] decrypt(byte[] aSource) throws CryptoException;

}
