package com.zallador.talsec.security;

public final class SecurityStrings {

  public static final String VALUE_A = StringDecoder.decode("");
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
  public static final String[] VALUES_G  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };
  
  public static final String[] VALUES_H  = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
  };
  public static final String[] VALUES_I = new String[] {
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
      StringDecoder.xorDecode(StringDecoder.hexToBytes("")) };
  public static final String[] VALUES_J = new String[] {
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
  public static final String[] VALUES_K = new String[] {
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
  public static final String[] VALUES_L = new String[] {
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
  public static final String[] NO_VALUES  = new String[0];

}
