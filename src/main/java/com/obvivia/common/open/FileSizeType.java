/*
 * Six size units, with ordinals from 0 to 5 in declared order.
 */
package com.obvivia.common.open;

public enum FileSizeType
{
    B,
    KB,
    MB,
    GB,
    TB,
    PB
}
