/*
 * A Label whose text is the word it shows, carrying that word's puzzle state for WordGrid: its
 * start cell, its direction, the guess string that selected letters are compared against, and
 * flags for found by the player or revealed by a hint.
 */
package com.calrator.wordcross.grid;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.wordcross.model.Direction;

public final class Word extends Label {
   private boolean solved;
   /**
    * Row and column of the first letter; finishWord starts its hint connector at this cell's
    * centre.
    */
   private int row;
   private int column;
   public Direction direction;
   private boolean revealed;
   private final String word;
   /**
    * Compared with the selected letters in checkWord, while the constructor text is only what the
    * label shows.
    */
   private String guess;

   public Word(String string, Label.LabelStyle labelStyle) {
      super(string, labelStyle);
      this.word = string;
      this.guess = "";
   }

   public final void setColumn(int column) {
      this.column = column;
   }

   public final void setDirection(Direction direction) {
      this.direction = direction;
   }

   public final void setGuess(String guess) {
      this.guess = guess;
   }

   public final void setRow(int row) {
      this.row = row;
   }

   public final int getColumn() {
      return this.column;
   }

   public final void setSolved(boolean solved) {
      this.solved = solved;
   }

   public final Direction getDirection() {
      return this.direction;
   }

   public final void setRevealed(boolean revealed) {
      this.revealed = revealed;
   }

   public final boolean isRevealed() {
      return this.revealed;
   }

   public final int getRow() {
      return this.row;
   }

   public final String getWord() {
      return this.word;
   }

   public final String getGuess() {
      return this.guess;
   }

   public final boolean isSolved() {
      return this.solved;
   }
}
