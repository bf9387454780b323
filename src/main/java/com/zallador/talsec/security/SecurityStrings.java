/*
 * Holds a second set of decoded string tables, built the same way as the other tables in this
 * package. VALUE_A goes through StringDecoder.decode, and every other entry goes through
 * hexToBytes followed by xorDecode, all run once during class initialization in textual order. The
 * class has six single values and seven string arrays, the last of which is empty. Its field names
 * VALUE_A to VALUE_F repeat those of ProtectionStrings. If both classes are statically imported,
 * these names become ambiguous and must be written with the class name.
 */
package com.zallador.talsec.security;

/**
 * Final, with only static fields, so nothing here depends on an instance.
 */
public final class SecurityStrings {

  /**
   * Decoded in one step by decode; each field after it takes two steps, hexToBytes and then
   * xorDecode.
   */
  public static final String VALUE_A = StringDecoder.decode("");
  /**
   * None of these values is a compile-time constant, so callers read them at run time and pick up
   * changes here without being recompiled. A decoder exception while building any of them makes
   * the whole class fail to initialize.
   */
  public static final String VALUE_B  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_C  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_D  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_E  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  public static final String VALUE_F  = StringDecoder
      .xorDecode(StringDecoder.hexToBytes(""));
  /**
   * Three entries, kept in the order written; the trailing comma adds no element.
   */
  public static final String[] COMMAND_PREFIXES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };
  
  /**
   * Three entries, held separately from COMMAND_PREFIXES even though both arrays have the same
   * length.
   */
  public static final String[] BINARY_NAMES  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };
  /**
   * Six entries; unlike the arrays above, the closing brace follows the last element directly,
   * which makes no difference to the contents.
   */
  public static final String[] WRITABLE_CHECK_PATHS = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")) };
  /**
   * Sixteen entries, the second-largest table here, decoded one after another during
   * initialization.
   */
  public static final String[] BINARY_DIRECTORIES = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
  };
  /**
   * Twelve entries. As with every array here, all readers share the one instance, so writing an
   * element changes what every reader sees.
   */
  public static final String[] ROOT_FILE_PATHS = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
  };
  /**
   * Fifty-three entries, by far the largest table. More than half of the decode calls made while
   * initializing the class build this array: 53 of 99.
   */
  public static final String[] ROOT_PACKAGES = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
  };
  /**
   * A zero-length array built without any decoding, so a loop over it runs no iterations and any
   * check against it finds nothing. Unlike null, it can be iterated and its length read without a
   * null check.
   */
  public static final String[] HIDDEN_ROOT_PACKAGES  = new String[0];

}
