/*
 * Checks how paired processing handles two sides of different lengths. A missing bit map on the
 * shorter side is passed as 0 and a missing filter as null, and processing stops at the first pair
 * the predicate rejects.
 */
package org.apache.commons.collections4.bloomfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PairedPredicatesTest {

    @Test
    void theShorterBitMapSideIsPaddedWithZero() {
        BitMapExtractor longer = BitMapExtractor.fromBitMapArray(1, 2, 3);
        BitMapExtractor shorter = BitMapExtractor.fromBitMapArray(1);
        List<String> pairs = new ArrayList<>();

        assertTrue(longer.processBitMapPairs(shorter, (x, y) -> pairs.add(x + ":" + y)));
        assertTrue(shorter.processBitMapPairs(longer, (x, y) -> pairs.add(x + ":" + y)));
        // Pairs come out as (this side, other side), so swapping the receiver moves the zero
        // padding to the first position.
        assertEquals(List.of("1:1", "2:0", "3:0", "1:1", "0:2", "0:3"), pairs);

        pairs.clear();
        // The predicate fails on 2:0 because 2 differs from 0, so the third pair is never visited
        // and the call returns false.
        assertFalse(longer.processBitMapPairs(shorter, (x, y) -> pairs.add(x + ":" + y) && x == y));
        assertEquals(List.of("1:1", "2:0"), pairs);
    }

    @Test
    void theShorterFilterSideIsPaddedWithNull() {
        Shape shape = Shape.fromKM(3, 64);
        BloomFilter first = new SimpleBloomFilter(shape);
        BloomFilter second = new SimpleBloomFilter(shape);
        BloomFilterExtractor two = BloomFilterExtractor.fromBloomFilterArray(first, second);
        BloomFilterExtractor one = BloomFilterExtractor.fromBloomFilterArray(first);
        List<BloomFilter> seen = new ArrayList<>();

        assertTrue(two.processBloomFilterPair(one, (x, y) -> seen.addAll(Arrays.asList(x, y))));
        assertTrue(one.processBloomFilterPair(two, (x, y) -> seen.addAll(Arrays.asList(x, y))));
        assertEquals(Arrays.asList(first, first, second, null, first, first, null, second), seen);

        // The first pair has two filters, but the second pair's y is null, so this returns false.
        assertFalse(two.processBloomFilterPair(one, (x, y) -> y != null));
    }
}
