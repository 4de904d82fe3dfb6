/*
 * Casts both arguments to Word, so other element types throw ClassCastException; equal lengths
 * compare as zero.
 */
package com.calrator.wordcross.grid;

import java.util.Comparator;

/** Orders words by ascending length. */
public final class WordLengthComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T a, T b) {
      return Integer.compare(((Word) a).getWord().length(), ((Word) b).getWord().length());
   }
}
