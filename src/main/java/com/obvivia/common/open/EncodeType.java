/*
 * Text encodings that Cipher's text methods accept for encrypted output and input.
 */
package com.obvivia.common.open;

public enum EncodeType
{
    HEX,
    BASE64,
    URL
}
