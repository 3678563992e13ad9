package cat.cis.tuf.sys.common.crypto;

/**
 * Unchecked exception thrown for any failure of the crypto classes.
 * 
 */
public class CryptoException extends RuntimeException {

  /**
   * Constructor.
   * 
   * @param aMessage
   *          the message.
   */
  public CryptoException(final String aMessage) {
    super(aMessage);
  }

  /**
   * Constructor.
   * 
   * @param aCause
   *          the cause.
   */
  public CryptoException(final Throwable aCause) {
    // Wrapping the cause keeps checked reflection and I/O failures out of callers' signatures.
    super(aCause);
  }

}
