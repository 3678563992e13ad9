package cat.cis.tuf.sys.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.sys.common.util.TUFSysUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of writing, reading and finding keys in key stores.
 * 
 */
public class KeyStoreTest {

  /** The temporary folder. */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The key written. */
  private Key key;

  /** The store file. */
  private File store;

  /**
   * Write a store holding an AES key.
   * 
   * @throws IOException
   *           if it cannot be written.
   */
  @Before
  public void writeStore() throws IOException {
    this.key = TUFSecretKeyFactory.getInstance().getSecretKey("AES", 128);
    // @Before runs for every test, so each test gets a new key and its own store file.
    this.store = Stores.writeStore(this.folder.getRoot(), this.key);
  }

  /**
   * A key written by KeyStoreCreator is read back from the stream; an absent alias gives null.
   * 
   * @throws IOException
   *           if the store cannot be read.
   */
  @Test
  public void readsKeyBackFromStream() throws IOException {
    // Each provider gets its own stream, closed in finally even when an assertion fails.
    InputStream in = new FileInputStream(this.store);
    try {
      assertEquals(this.key, new KeyStoreStreamKeyProvider(in, Stores.STORE_PASSWORD)
          .getKey(Stores.ALIAS, Stores.KEY_PASSWORD));
    } finally {
      in.close();
    }
    in = new FileInputStream(this.store);
    try {
      // An absent alias must give null, not an exception.
      assertNull(new KeyStoreStreamKeyProvider(in, Stores.STORE_PASSWORD)
          .getKey("absent", Stores.KEY_PASSWORD));
    } finally {
      in.close();
    }
  }

  /**
   * A wrong store password is a CryptoException.
   */
  @Test(expected = CryptoException.class)
  public void wrongStorePasswordFails() {
    // Only the store password is wrong, so the failure comes from opening the store.
    new KeyFinderImpl(this.store.getPath(), "wrong", Stores.ALIAS, Stores.KEY_PASSWORD).getKey();
  }

  /**
   * The key is found by store location, as a path or a URL string, and by URL.
   * 
   * @throws IOException
   *           if the URL cannot be made.
   */
  @Test
  public void findsKeyByLocationAndUrl() throws IOException {
    // The same store is given as a plain path, as a file: URI string and as a URL object. All
    // three must find a key equal to the one written.
    assertEquals(this.key, new KeyFinderImpl(this.store.getPath(), Stores.STORE_PASSWORD,
        Stores.ALIAS, Stores.KEY_PASSWORD).getKey());
    assertEquals(this.key, new KeyFinderImpl(this.store.toURI().toString(),
        Stores.STORE_PASSWORD, Stores.ALIAS, Stores.KEY_PASSWORD).getKey());
    assertEquals(this.key, new KeyFinderImpl(this.store.toURI().toURL(), Stores.STORE_PASSWORD,
        Stores.ALIAS, Stores.KEY_PASSWORD).getKey());
  }

  /**
   * A class-path resource is located; an unknown location is a CryptoException naming it.
   */
  @Test
  public void locatesClassPathAndRefusesUnknown() {
    // The class file of KeyFinder is on the test class path, named in resource form without a
    // leading slash.
    assertNotNull(TUFSysUtils.getInstance().locateURL(
        "cat/cis/tuf/sys/common/crypto/KeyFinder.class"));
    try {
      // getKey is never called, so the failure must come from the constructor.
      new KeyFinderImpl("no/such/store.jceks", Stores.STORE_PASSWORD, Stores.ALIAS,
          Stores.KEY_PASSWORD);
      fail();
    } catch (CryptoException exc) {
      assertTrue(exc.getMessage().indexOf("no/such/store.jceks") > -1);
    }
  }

}
