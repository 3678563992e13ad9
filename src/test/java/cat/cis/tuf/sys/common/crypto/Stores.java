package cat.cis.tuf.sys.common.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Key;
import java.util.Properties;

/**
 * Test helper: writes key stores and cipher properties files into a folder.
 * 
 */
final class Stores {

  /** The store password of every test store. */
  static final String STORE_PASSWORD = "storepass";

  /** The key alias of every test store. */
  static final String ALIAS = "alias";

  /** The key password of every test store. */
  static final String KEY_PASSWORD = "keypass";

  /**
   * Constructor.
   */
  private Stores() {
    super();
  }

  /**
   * Write aKey into a new JCEKS store in aFolder.
   * 
   * @param aFolder
   *          the folder.
   * @param aKey
   *          the key.
   * @return the store file.
   * @throws IOException
   *           if the file cannot be written.
   */
  static File writeStore(final File aFolder, final Key aKey) throws IOException {
    // createTempFile gives each store a unique name, so one folder can hold several stores.
    File store = File.createTempFile("store", ".jceks", aFolder);
    OutputStream out = new FileOutputStream(store);
    try {
      // Every test store shares these passwords and this alias. Only the key and the file differ.
      new KeyStoreCreator(out, STORE_PASSWORD).createKey(aKey, ALIAS, KEY_PASSWORD);
    } finally {
      // Closed in finally, so the store is complete before its file is returned.
      out.close();
    }
    return store;
  }

  /**
   * The properties of a cipher over a new store of aKey in aFolder.
   * 
   * @param aFolder
   *          the folder.
   * @param aCipherName
   *          the cipher name.
   * @param aKey
   *          the key.
   * @return the {@link Properties}.
   * @throws IOException
   *           if the store cannot be written.
   */
  static Properties cipherProperties(final File aFolder, final String aCipherName,
      final Key aKey) throws IOException {
    Properties properties = new Properties();
    properties.setProperty("cipher.name", aCipherName);
    // Each call writes a new store, so the returned properties point at a store holding aKey
    // alone.
    properties.setProperty("key.store", writeStore(aFolder, aKey).getPath());
    properties.setProperty("key.store.password", STORE_PASSWORD);
    properties.setProperty("key.alias", ALIAS);
    properties.setProperty("key.password", KEY_PASSWORD);
    return properties;
  }

  /**
   * Write the properties of an AES cipher with a new key into aFolder.
   * 
   * @param aFolder
   *          the folder.
   * @return the properties file.
   * @throws IOException
   *           if a file cannot be written.
   */
  static File writeAesProperties(final File aFolder) throws IOException {
    File file = File.createTempFile("cipher", ".properties", aFolder);
    OutputStream out = new FileOutputStream(file);
    try {
      // key.store holds the store's path, so the properties file works no matter where it is
      // loaded from.
      cipherProperties(aFolder, "AES",
          TUFSecretKeyFactory.getInstance().getSecretKey("AES", 128)).store(out, null);
    } finally {
      out.close();
    }
    return file;
  }

}
