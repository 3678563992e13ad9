package cat.cis.tuf.sys.common.crypto;

import java.security.Provider;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

/**
 * A standard factory for retrieving a {@link SecretKey}. <br>.
 * Maintainer of SecretKeyFactories (secret key providers for ciphers).
 * <p>
 * 
 * If the Keyspec class provided specifies an AlgorithmParameterSpec (family of specs), then the actual key
 * implementation obtained from the algorithm is retained. If not, a serializable {@link SecretKeySpec} is returned.
 * 
 */
public class TUFSecretKeyFactory {

  /**
   * The singleton instance.
   */
  private static final TUFSecretKeyFactory INSTANCE = new TUFSecretKeyFactory();

  /**
   * Constructor.
   */
  private TUFSecretKeyFactory() {
    super();
  }

  /**
   * Obtain the instance. {@link TUFSecretKeyFactory#INSTANCE}.
   * 
   * @return the instance, only one of this type of class will exist.
   */
  public static TUFSecretKeyFactory getInstance() {
    return TUFSecretKeyFactory.INSTANCE;
  }

  /**
   * Obtain a secretkey based on the algorithm and keyspec provided. For a SecretKey to be obtained, there must be a
   * {@link SecretKeyFactory} in the system that supports generateSecret for the algorithm+keyspec specified.
   * <p>
   * 
   * @param aSecretKeyFactoryName
   *          The algorithm name as indicated in the Java API for a SecretKeyFactory.
   * @param aKeySpec
   *          the keyspec to use. {@link KeySpec}.
   * @return a valid secretKey.
   */
  public SecretKey getSecretKey(final String aSecretKeyFactoryName, final KeySpec aKeySpec) throws CryptoException {

    try {
      final SecretKeyFactory factory = SecretKeyFactory.getInstance(aSecretKeyFactoryName);
      SecretKey secretKey = factory.generateSecret(aKeySpec);
      // Non-parameterised specs are converted to a plain SecretKeySpec built from the encoded
      // bytes, which keeps the key serializable; parameterised specs keep the provider's own key
      // object.
      if (!AlgorithmParameterSpec.class.isAssignableFrom(aKeySpec.getClass())) {
        // Sounds like we need to return a secretkeySpec
        // as we just can not pass in parameters.
        secretKey = new SecretKeySpec(secretKey.getEncoded(),
            secretKey.getAlgorithm());
      }
      return secretKey;
    } catch (Throwable exc) {
      throw new CryptoException(exc);
    }
  }

  /**
   * Obtain a secret key from a symbol name such as DES or DESede.
   * <p>
   * 
   * @param aSymbolicName
   *          The symbolic name of the algorithm as indicated by the {@link KeyGenerator} API.
   * @param aKeySize
   *          The keysize to indicate to the {@link KeyGenerator} API.
   * @return the secretKey. It will always be a serializable {@link SecretKeySpec}.
   * @throws CryptoException
   *           for any type of exception situation.
   */
  public SecretKey getSecretKey(final String aSymbolicName,
      final int aKeySize) throws CryptoException {
    try {
      final KeyGenerator keyGen = KeyGenerator.getInstance(aSymbolicName);
      // The size must be valid for the algorithm, e.g. 128 for AES; an invalid size is wrapped in
      // CryptoException.
      keyGen.init(aKeySize);

      SecretKey key = keyGen.generateKey();
      // Copying into a SecretKeySpec keeps the result serializable whatever key class the provider
      // returns.
      return new SecretKeySpec(key.getEncoded(), key.getAlgorithm());
    } catch (Throwable exc) {
      throw new CryptoException(exc);
    }

  }

  /**
   * The supported key gens.
   */
  private static final ArrayList supportedKeyGens = new ArrayList();
  static {
    TUFSecretKeyFactory.supportedKeyGens.add("AES");
    TUFSecretKeyFactory.supportedKeyGens.add("Blowfish");
    TUFSecretKeyFactory.supportedKeyGens.add("DES");
    TUFSecretKeyFactory.supportedKeyGens.add("DESede");
    TUFSecretKeyFactory.supportedKeyGens.add("Seal");
    TUFSecretKeyFactory.supportedKeyGens.add("Mars");
    TUFSecretKeyFactory.supportedKeyGens.add("RC2");
    TUFSecretKeyFactory.supportedKeyGens.add("RC4");
    // This list drives isSupported by case-insensitive prefix matching, so PBE here admits every
    // PBE... service name.
    TUFSecretKeyFactory.supportedKeyGens.add("PBE");
  }

  /**
   * Obtain a {@link Collection} of non PBE based key gens.
   * 
   * @return a {@link Collection}.
   */
  public Collection getSupportedNonPBEKeyGenNames() {
    // This is kept separately from supportedKeyGens and has to be updated by hand whenever that
    // list changes.
    ArrayList list = new ArrayList();
    list.add("AES");
    list.add("Blowfish");
    list.add("DES");
    list.add("DESede");
    list.add("Seal");
    list.add("Mars");
    list.add("RC2");
    list.add("RC4");
    return list;
  }

  /**
   * Obtain supported key factories.
   * 
   * @return key factory names.
   */
  private Collection getSupportedKeyFactoryNames() {
    return this.getProviderProperties("SecretKeyFactory", null, false);
  }

  /**
   * Obtain a {@link Collection} of the names of the supported key generators.
   * <p>
   * 
   * @return {@link Collection}.
   */
  private Collection getSupportedKeyGeneratorNames() {
    return this.getProviderProperties("KeyGenerator", null, false);
  }

  /**
   * Given a service type, for example KeyGenerator, it obtains the names of the matching services of all providers.
   * 
   * @param aService
   *          the service type.
   * @param aFilter
   *          the prefix filter to apply. If null, only supported key gens are included.
   * @param startsWith
   *          if true, names starting with aFilter are included; if false, names not starting with it are included.
   * @return the services available of type, to work with, directly.
   */
  private Collection getProviderProperties(final String aService,
      final String aFilter, final boolean startsWith) {

    // Obtain the list of available providers
    Provider[] providers = Security.getProviders();

    ArrayList list = new ArrayList();

    String svc = null;
    String currentService;
    // Providers are scanned in priority order and duplicates are not removed, so a service offered
    // by two providers appears twice.
    for (int i = 0; i < providers.length; i++) {

      // Obtain the properties of the current provider
      Set properties = providers[i].keySet();

      Iterator itr = properties.iterator();
      while (itr.hasNext()) {

        // Provider keys include entries such as Alg.Alias.* and attribute keys that contain
        // spaces; only keys starting with the service type and holding no space are considered.
        currentService = (String) itr.next();

        // Prefix matching also accepts longer type names that begin with the same text.
        if (currentService.startsWith(aService) && currentService.indexOf(' ') < 0) {

          // Get the name after the service type
          svc = currentService.substring(currentService.indexOf(".") + 1);

          if (this.matches(svc, aFilter, startsWith)) {
            list.add(svc);
          }

        }

      }

    }

    return list;
  }

  /**
   * Checks whether the service matches the filter.
   * 
   * @param aService
   *          the service, for example PBEWithMD5AndDES.
   * @return does this service match the filter. With startsWith true the filter must be a prefix of the service, with
   *         false it must not be; without a filter the service must be a supported key gen.
   */
  private boolean matches(final String aService, final String aFilter,
      final boolean startsWith) {

    boolean result = false;

    if (aFilter != null) {
      // With a filter this is an exclusive test: startsWith true keeps names with the prefix,
      // false keeps names without it.
      if (aService.startsWith(aFilter) && startsWith
          || (!aService.startsWith(aFilter) && !startsWith)) {
        result = true;
      }
    } else {
      if (this.isSupported(aService)) {
        result = true;
      }
    }

    return result;
  }

  /**
   * Obtain the set of available Key Providers, that is, KeyFactories and KeyGenerators.
   * 
   * @return the set of available Key Providers.
   */
  public Collection getSupportedKeyProviderNames() {
    // The set removes names that appear both as factories and as generators, or that several
    // providers offer.
    HashSet set = new HashSet();
    set.addAll(this.getSupportedKeyFactoryNames());
    set.addAll(this.getSupportedKeyGeneratorNames());
    return set;
  }

  /**
   * Checks, ignoring case, whether the service starts with one of the supported key gens.
   * 
   * @param aService
   *          the service name.
   * @return true if the service is supported.
   */
  private boolean isSupported(final String aService) {
    Iterator itr = TUFSecretKeyFactory.supportedKeyGens.iterator();
    String supportedKeyGen = null;
    while (itr.hasNext()) {
      supportedKeyGen = (String) itr.next();
      supportedKeyGen = supportedKeyGen.toUpperCase();
      if (aService.toUpperCase().startsWith(supportedKeyGen)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Obtain all available PBE based key factories.
   * 
   * @return a {@link Collection} with the available PBE based key factories.
   */
  public Collection getPBEKeyFactoryNames() {
    return this.getProviderProperties("SecretKeyFactory", "PBE", true);
  }

  /**
   * Obtain the supported ciphers, excluding those whose name starts with RSA.
   * 
   * @return a set of supported ciphers.
   */
  public Collection getSupportedCiphers() {
    // Unlike the key lists, only RSA-prefixed names are removed here; the supported-key-gen check
    // does not apply.
    return this.getProviderProperties("Cipher", "RSA", false);
  }

}
