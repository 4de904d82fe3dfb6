/*
 * Builds an 11 x 11 board of LetterTile actors and turns a touch drag into a straight selection
 * that is matched against the guesses of the Word list. Touch down starts the selection and a new
 * connector in linesLayer; each drag step extends it, backtracks one tile or snaps it to one of
 * eight directions; touch up clears it. After every change updateLine sizes the connector and
 * checkWord marks matching words solved, locks their tiles as found and, once no word is unsolved,
 * schedules the result dialog and reports the level end. finishWord spends a hint by drawing a
 * connector over a random unsolved word.
 */
package com.calrator.wordcross.grid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.GamePreferences;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.model.WordPlacer;
import com.calrator.wordcross.screens.GameSettings;
import com.calrator.wordcross.screens.LevelState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * An 11 x 11 letter grid in which words are selected by dragging across the letters.
 */
public final class WordGrid extends Group {
   private final GameApp game;
   /**
    * Sorted shortest first in the constructor and shared with WordPlacer; the solved and revealed
    * flags on these words drive checkWord, finishWord, checkAllSolved and isFinished.
    */
   private final List<Word> words;
   /**
    * Connector of the drag in progress, replaced on each touchDown; clearSelection removes it on a
    * miss but leaves it in linesLayer when it marked a found word.
    */
   public WordConnector line;
   private final List<LetterTile> cells;
   /**
    * Tiles of the current drag in order: index 0 is the start tile and the first two tiles fix the
    * line's direction. Empty means no drag is running, which touchDown requires before starting
    * one.
    */
   private final ArrayList<LetterTile> selected;
   /**
    * Set by checkWord when the last selection matched a word and reset on touchDown; the miss
    * shake in clearSelection only runs while it is false.
    */
   private boolean solved;
   // Grid steps for the eight directions, in the same order as the angles below
   private final List<GridPoint2> directions;
   private final List<Float> angles;
   private boolean lineShown;
   private final Color selectedColor;
   private final Color defaultColor;
   private final SelectionBar selectionBar;
   private final Group linesLayer;
   private boolean practice;
   private float cellSize;
   /**
    * Distance between the centres of two diagonal neighbours, about 61.71 px for a 43.64 px cell,
    * used as the per-letter length of diagonal lines.
    */
   private float diagonalStep;
   private final WordPlacer placer;

   public WordGrid(GameApp main, List<Word> words) {
      super();
      this.game = main;
      this.words = words;
      this.cells = new ArrayList<>();
      this.selected = new ArrayList<>();
      this.directions = Arrays.asList(new GridPoint2(1, 0), new GridPoint2(1, 1),
            new GridPoint2(0, 1), new GridPoint2(-1, 1),
            new GridPoint2(-1, 0), new GridPoint2(-1, -1),
            new GridPoint2(0, -1), new GridPoint2(1, -1));
      this.angles = Arrays.asList(0.0F, 45.0F, 90.0F, 135.0F, 180.0F, 225.0F, 270.0F, 315.0F, 360.0F);
      this.selectedColor = this.game.getAssets().getTheme().getStrongForeColor();
      this.defaultColor = this.game.getAssets().getTheme().getForeColor();
      this.setSize(480.0F, 480.0F);
      this.selectionBar = new SelectionBar(this.game);
      this.selectionBar.setSize(480.0F, 50.0F);
      this.selectionBar.getLabel().setColor(this.game.getAssets().getTheme().getStrongForeColor());
      this.selectionBar.setVisible(false);
      if (this.game.getPrefs().isBorderEnabled()) {
         Actor topShadow = new Image(this.game.getAssets().getSkin().getAtlas().createPatch("shadow"));
         topShadow.setSize(482.0F, 62.0F);
         // The top shadow is 2 px wider than the grid and sits 14 px above its top edge; the
         // second one frames the grid itself.
         topShadow.setPosition(-1.0F, this.getHeight() + 14.0F);
         topShadow.setColor(this.game.getAssets().getTheme().getStrongForeColor());
         this.addActor(topShadow);
         Actor gridShadow = new Image(this.game.getAssets().getSkin().getAtlas().createPatch("shadow"));
         gridShadow.setSize(this.getWidth() + 2, this.getWidth() + 2);
         gridShadow.setPosition(-1.0F, -1.0F);
         gridShadow.setColor(this.game.getAssets().getTheme().getStrongForeColor());
         this.addActor(gridShadow);
      }

      // Added before the tiles so letters draw over the connectors, and untouchable so hit()
      // returns the tile underneath rather than a connector.
      this.linesLayer = new Group();
      this.linesLayer.setSize(this.getWidth(), this.getHeight());
      this.linesLayer.setTouchable(Touchable.disabled);
      this.addActor(this.linesLayer);
      this.cellSize = this.getWidth() / 11;
      this.diagonalStep = (float) (Math.sqrt(2.0) * this.cellSize);
      this.createGrid();
      if (this.words.size() > 1) {
         // Sorts the caller's list in place, shortest word first, before WordPlacer receives it.
         Collections.sort(this.words, new WordLengthComparator<Word>());
      }
      this.placer = new WordPlacer(this, this.words);
      this.selected.clear();
      this.addTouchListener();
   }

   private final LetterTile cellAt(int row, int column) {
      // Row-major index: row 2, column 3 gives 2 * 11 + 3 = 25. Callers must keep both values in
      // 0..10; selectDirection checks this first.
      return this.cells.get(row * 11 + column);
   }

   // True when the letter is the one selected just before the last one, i.e. the drag went back
   private final boolean isBacktrack(LetterTile letter) {
      // Needs at least two selected tiles, since index size - 2 would otherwise be -1;
      // touchDragged checks size() > 1 before calling.
      return Objects.equals(this.selected.get(this.selected.size() - 2), letter);
   }

   private final void addTouchListener() {
      this.addListener(new ClickListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only one drag at a time: while a selection exists, touchDown returns false so this
            // listener does not take the extra touch.
            if (!WordGrid.this.getSelected().isEmpty()) {
               return false;
            }
            Actor target = WordGrid.this.hit(x, y, true);
            if (target != null && target instanceof LetterTile) {
               WordGrid.this.setSolved(false);
               WordGrid.this.setLineShown(true);
               WordGrid.this.setLine(new WordConnector(WordGrid.this.getGame(), true, false));
               WordGrid.this.getLinesLayer().addActor(WordGrid.this.getLine());
               // Starts with zero width, its vertical middle through the tile centre; updateLine
               // grows it as tiles are added.
               WordGrid.this.getLine().setSize(0.0F, WordGrid.this.getCellSize() * 0.8F);
               LetterTile tile = (LetterTile) target;
               WordGrid.this.getLine().setPosition(tile.getCenterX(), tile.getCenterY() - WordGrid.this.getLine().getHeight() / 2);
               WordGrid.this.getSelected().add(tile);
               tile.getLabel().setColor(WordGrid.this.getSelectedColor());
               WordGrid.this.getSelectionBar().clearActions();
               WordGrid.this.getSelectionBar().setX(WordGrid.this.getStage().getWidth() / 2 - WordGrid.this.getSelectionBar().getWidth() / 2);
               WordGrid.this.getSelectionBar().setVisible(true);
               WordGrid.this.getSelectionBar().getBar().setColor(WordGrid.this.getLine().getColor());
               WordGrid.this.getSelectionBar().setText(tile.getText());
               WordGrid.this.getGame().getSoundManager().playSound(SoundEffect.NEW_GUESS, false);
            }

            return super.touchDown(event, x, y, pointer, button);
         }

         @Override
         public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (WordGrid.this.getSelected().size() > 0) {
               Actor target = WordGrid.this.hit(x, y, true);
               if (target instanceof LetterTile) {
                  LetterTile tile = (LetterTile) target;
                  ArrayList<LetterTile> selection = WordGrid.this.getSelected();
                  // Over an already selected tile, only a step back to the one before the last
                  // counts, and it drops the last tile; any other selected tile is ignored.
                  if (selection.contains(target)) {
                     if (selection.size() > 1 && WordGrid.this.isBacktrack(tile)) {
                        LetterTile last = selection.get(selection.size() - 1);
                        if (!last.isFound()) {
                           last.getLabel().setColor(WordGrid.this.getDefaultColor());
                        }

                        selection.remove(last);
                        WordGrid.this.updateLine();
                        WordGrid.this.checkWord();
                        WordGrid.this.getGame().getSoundManager().playSound(SoundEffect.TICK, false);
                     }
                  } else {
                     // With just the start tile selected, an adjacent tile is appended at once and
                     // sets the direction that lineAngle reads below.
                     if (selection.size() == 1 && WordGrid.this.isAdjacent(tile)) {
                        selection.add(tile);
                        tile.getLabel().setColor(WordGrid.this.getSelectedColor());
                        WordGrid.this.getGame().getSoundManager().playSound(SoundEffect.NEW_GUESS, false);
                        int angle = WordGrid.this.angleBetween(selection.get(0), tile);
                        WordGrid.this.getLine().setRotation(WordGrid.this.getAngles().get(WordGrid.this.angleToIndex(angle)));
                     }

                     // angle points from the start tile to the tile under the finger; lineAngle is
                     // the direction fixed by the first two tiles.
                     int angle = WordGrid.this.angleBetween(selection.get(0), tile);
                     int lineAngle;
                     if (selection.size() > 1) {
                        lineAngle = WordGrid.this.angleBetween(selection.get(0), selection.get(1));
                     } else {
                        lineAngle = angle;
                     }

                     int difference = Math.abs(lineAngle - angle);
                     // 0 and 360 both mean rightwards, so a difference of 360 counts as no turn.
                     if (difference != 0 && difference != 360) {
                        // The drag left the current direction: snap the selection to the new one
                        if (difference > 22.5) {
                           // For example, a line going right (360) and a finger up and to the
                           // right of the start (45) differ by 315, so index 1 is chosen and the
                           // selection is rebuilt along that diagonal. A tile off the line by 22
                           // degrees or less is neither added nor snapped.
                           int index = WordGrid.this.angleToIndex(angle);
                           if (WordGrid.this.getLine().getRotation() != WordGrid.this.getAngles().get(index)) {
                              WordGrid.this.getLine().setRotation(WordGrid.this.getAngles().get(index));
                              WordGrid.this.selectDirection(selection.get(0), tile, index);
                              WordGrid.this.getGame().getSoundManager().playSound(SoundEffect.NEW_GUESS, false);
                           }
                        }
                     } else if (!selection.contains(target) && WordGrid.this.isAdjacent(tile)) {
                        // Same direction: the tile is appended only if it touches the last
                        // selected tile, so skipping over a cell adds nothing.
                        selection.add(tile);
                        tile.getLabel().setColor(WordGrid.this.getSelectedColor());
                        WordGrid.this.getLine().setRotation(WordGrid.this.getAngles().get(WordGrid.this.angleToIndex(angle)));
                        WordGrid.this.getGame().getSoundManager().playSound(SoundEffect.NEW_GUESS, false);
                     }

                     // Every drag over an unselected tile re-measures the line and rechecks the
                     // word, even when nothing was added.
                     WordGrid.this.updateLine();
                     WordGrid.this.checkWord();
                  }
               }
            }

            super.touchDragged(event, x, y, pointer);
         }

         @Override
         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Always clears as a miss; after a match checkWord has already emptied the selection
            // and reset lineShown, so the found line stays and no shake plays.
            WordGrid.this.clearSelection(false);
            super.touchUp(event, x, y, pointer, button);
         }
      });
   }

   private final void checkAllSolved() {
      // Runs after every checkWord; revealed words still count as unsolved here, so a level ends
      // only when every word has been solved.
      int unsolved = 0;
      for (Word word : this.words) {
         if (!word.isSolved()) {
            ++unsolved;
         }
      }

      if (unsolved == 0) {
         // The dialog and sound come 0.35 s later through a stage action, while the report and the
         // unlock below happen at once.
         this.getStage().addAction(Actions.sequence(Actions.delay(0.35F), Actions.run(new Runnable() {
            @Override
            public final void run() {
               WordGrid.this.getGame().getGameScreen().getResultDialog().setContinuable(true);
               WordGrid.this.getGame().getGameScreen().updateTimerLabel();
               WordGrid.this.getGame().getGameScreen().getResultDialog().show(WordGrid.this.getStage());
               WordGrid.this.getGame().getSoundManager().playSound(SoundEffect.LEVEL_UP, false);
            }
         })));
         // Level number sent to the platform: for example, current category 2 and setting 5 give 2 *
         // 124 + 5 + 1 = 254.
         this.game.getPlatformServices().reportLevelEnd(GameSettings.getMode(), LevelState.getCurrentCategory(), GameSettings.getLevel(), LevelState.getCurrentCategory() * 124 + GameSettings.getLevel() + 1);
         // In classic mode, finishing the highest level unlocked for the current category stores
         // the next one: finishing level 4 when 4 is stored saves 5. Replaying an older level
         // changes nothing.
         if (GameSettings.getMode() == GameMode.CLASSIC && GameSettings.getLevel() == this.game.getPrefs().getLevel(LevelState.getCurrentCategory())) {
            this.game.getPrefs().setLevel(GameSettings.getLevel() + 1, LevelState.getCurrentCategory());
         }
      }
   }

   private final String selectedText() {
      String text = "";
      for (LetterTile tile : this.selected) {
         text = text + tile.getText();
      }

      return text;
   }

   /**
    * Row 0 sits at the bottom, because y = row * cellSize.
    */
   private final void createGrid() {
      this.cells.clear();
      for (int row = 0; row < 11; ++row) {
         for (int column = 0; column < 11; ++column) {
            Label.LabelStyle style = this.game.getAssets().getSkin().get("medium", Label.LabelStyle.class);
            LetterTile tile = new LetterTile(this.cellSize, style, " ");
            // Column 3, row 2 lands at x ≈ 130.9, y ≈ 87.3; tiles start with a blank letter and
            // the normal colour.
            tile.setPosition(column * this.cellSize, row * this.cellSize);
            tile.setColumn(column);
            tile.setRow(row);
            this.addActor(tile);
            this.cells.add(tile);
            tile.getLabel().setColor(this.defaultColor);
         }
      }
   }

   /**
    * Maps an angle to the nearest of the eight directions using 45-degree sectors. For example,
    * 100 gives 2 (up). 338 and above, or anything outside 0..360, gives 0.
    */
   public final int angleToIndex(int angle) {
      float degrees = angle;
      if (degrees >= 0.0F && degrees < 22.5F) {
         return 0;
      }
      if (degrees >= 22.5F && degrees < 67.5F) {
         return 1;
      }
      if (degrees >= 67.5F && degrees < 112.5F) {
         return 2;
      }
      if (degrees >= 112.5F && degrees < 157.5F) {
         return 3;
      }
      if (degrees >= 157.5F && degrees < 202.5F) {
         return 4;
      }
      if (degrees >= 202.5F && degrees < 247.5F) {
         return 5;
      }
      if (degrees >= 247.5F && degrees < 292.5F) {
         return 6;
      }
      if (degrees >= 292.5F && degrees < 337.5F) {
         return 7;
      }
      return 0;
   }

   /** Angle in degrees (0 to 360) from the first letter towards the second one. */
   public final int angleBetween(LetterTile first, LetterTile letter) {
      // atan2 of first minus second points from the second tile back to the first, in -180 to 180;
      // adding 180 turns it round into 0..360. A tile one column right gives 180 + 180 = 360, one
      // row up gives -90 + 180 = 90.
      double angle = Math.atan2(first.getCenterY() - letter.getCenterY(), first.getCenterX() - letter.getCenterX());
      return MathUtils.round((float) (angle * MathUtils.radiansToDegrees)) + 180;
   }

   public final void finishWord() {
      // In practice mode any unsolved word can be hinted; otherwise words already revealed are
      // skipped too. With no candidate the method returns before any hint is spent.
      List<Word> candidates = new ArrayList<>();
      if (this.practice) {
         for (Word word : this.words) {
            if (!word.isSolved()) {
               candidates.add(word);
            }
         }
      } else {
         for (Word word : this.words) {
            if (!word.isSolved() && !word.isRevealed()) {
               candidates.add(word);
            }
         }
      }

      if (candidates.isEmpty()) {
         return;
      }

      Word word = candidates.get(MathUtils.random(candidates.size() - 1));
      int col = word.getColumn();
      int row = word.getRow();
      WordConnector hintLine = new WordConnector(this.game, false, false);
      hintLine.setSize(word.getGuess().length() * this.cellSize, this.cellSize * 0.8F);
      hintLine.setPosition(col * this.cellSize + this.cellSize / 2, row * this.cellSize + this.cellSize / 2 - hintLine.getHeight() / 2);
      int degrees = word.getDirection().getDegrees();
      hintLine.setRotation(degrees);
      // Length runs from the first to the last letter centre: a five-letter horizontal word gives
      // 43.64 * 4 ≈ 174.5 px, a diagonal one 61.71 * 4 ≈ 246.8 px.
      hintLine.setWidth((degrees % 90 == 0 ? this.cellSize : this.diagonalStep) * (word.getGuess().length() - 1));
      this.linesLayer.addActor(hintLine);
      GamePreferences prefs = this.game.getPrefs();
      // Both hint counters drop by one for each hint that is actually drawn.
      prefs.setHintCount(prefs.getHintCount() - 1);
      ColorCounter.setCount(ColorCounter.getCount() - 1);
      // Practice mode solves the word outright; otherwise the line is drawn at 30% opacity and the
      // word stays unsolved but marked revealed, so the player still has to select it.
      if (this.practice) {
         word.setSolved(true);
         this.placer.highlight(word, this.selectedColor);
         this.game.getGameScreen().getWordListPanel().underlineWord(word);
         this.checkAllSolved();
      } else {
         hintLine.getColor().a = 0.3F;
         word.setRevealed(true);
      }
   }

   public final void selectDirection(LetterTile firstLetter, LetterTile secondLetter, int directionIndex) {
      // The run is one longer than the larger of the row and column distances. For example, start
      // at row 2, column 2, finger at row 5, column 3, index 2: size 3, so rows 2 to 5 of column 2
      // are selected. Cells beyond the edge are skipped.
      int row = Math.abs(secondLetter.getRow() - firstLetter.getRow());
      int column = Math.abs(secondLetter.getColumn() - firstLetter.getColumn());
      int size = row > column ? row : column;
      for (LetterTile tile : this.selected) {
         if (!tile.isFound()) {
            tile.getLabel().setColor(this.defaultColor);
         }
      }

      this.selected.clear();
      for (int i = 0; i < size + 1; ++i) {
         int cellRow = firstLetter.getRow() + this.directions.get(directionIndex).y * i;
         int cellColumn = firstLetter.getColumn() + this.directions.get(directionIndex).x * i;
         if (cellRow >= 0 && 11 > cellRow && cellColumn >= 0 && cellColumn < 11) {
            LetterTile cell = this.cellAt(cellRow, cellColumn);
            cell.getLabel().setColor(this.selectedColor);
            this.selected.add(cell);
         }
      }
   }

   public final void setLine(WordConnector line) {
      this.line = line;
   }

   public final void clearSelection(boolean found) {
      if (this.lineShown && !found) {
         this.line.remove();
         this.lineShown = false;
      }

      // A match keeps the line and marks its tiles found; clearing lineShown stops the following
      // touchUp from removing it.
      if (found) {
         this.lineShown = false;
         for (LetterTile tile : this.selected) {
            tile.setFound(true);
         }
      } else {
         for (LetterTile tile : this.selected) {
            if (!tile.isFound()) {
               tile.getLabel().setColor(this.defaultColor);
            }
         }
      }

      this.selected.clear();
      // A miss plays the wrong sound and shakes the bar three times 10 px right and back, 0.45 s
      // in all, before hiding it; after a match solved is true, so the bar is neither shaken nor
      // hidden here.
      if (!this.solved && this.selectionBar.isVisible()) {
         this.game.getSoundManager().playSound(SoundEffect.WRONG, false);
         // Shake the selection bar, then hide it
         this.selectionBar.addAction(Actions.sequence(Actions.repeat(3,
               Actions.sequence(Actions.moveBy(10.0F, 0.0F, 0.075F), Actions.moveBy(-10.0F, 0.0F, 0.075F))),
               Actions.run(new Runnable() {
                  @Override
                  public final void run() {
                     WordGrid.this.getSelectionBar().setVisible(false);
                  }
               })));
      }
   }

   public final boolean isAdjacent(LetterTile letter) {
      // Compares with the last selected tile, so the selection must not be empty. All eight
      // neighbours count, for example last (4, 4) and (5, 3); the same tile does not.
      LetterTile last = this.selected.get(this.selected.size() - 1);
      if (last.getRow() == letter.getRow() && Math.abs(last.getColumn() - letter.getColumn()) == 1) {
         return true;
      }
      if (last.getColumn() == letter.getColumn() && Math.abs(last.getRow() - letter.getRow()) == 1) {
         return true;
      }
      return Math.abs(last.getRow() - letter.getRow()) == 1 && Math.abs(last.getColumn() - letter.getColumn()) == 1;
   }

   public final void checkWord() {
      String text = this.selectedText();
      this.selectionBar.setText(text);
      List<Word> unsolved = new ArrayList<>();
      for (Word word : this.words) {
         if (!word.isSolved()) {
            unsolved.add(word);
         }
      }

      boolean found = false;
      // Compares the selection text with each unsolved word's guess; several words with the same
      // guess are all solved by one match.
      for (Word word : unsolved) {
         if (Objects.equals(word.getGuess(), text)) {
            word.setSolved(true);
            this.game.getGameScreen().getWordListPanel().underlineWord(word);
            this.game.getSoundManager().playSound(SoundEffect.PUZZLE_COMPLETE, false);
            found = true;
         }
      }

      this.solved = found;
      if (found) {
         this.clearSelection(true);
      }

      this.checkAllSolved();
   }

   public final void setSolved(boolean solved) {
      this.solved = solved;
   }

   public final List<Float> getAngles() {
      return this.angles;
   }

   public final void setLineShown(boolean lineShown) {
      this.lineShown = lineShown;
   }

   public final List<LetterTile> getCells() {
      return this.cells;
   }

   public final WordConnector getLine() {
      return this.line;
   }

   public final GameApp getGame() {
      return this.game;
   }

   public final Color getSelectedColor() {
      return this.selectedColor;
   }

   public final ArrayList<LetterTile> getSelected() {
      return this.selected;
   }

   public final SelectionBar getSelectionBar() {
      return this.selectionBar;
   }

   public final Group getLinesLayer() {
      return this.linesLayer;
   }

   public final Color getDefaultColor() {
      return this.defaultColor;
   }

   public final float getCellSize() {
      return this.cellSize;
   }

   /** True when every word is either solved or revealed. */
   public final boolean isFinished() {
      // In practice mode this returns false whatever the words' state.
      if (!this.practice) {
         for (Word word : this.words) {
            if (!word.isSolved() && !word.isRevealed()) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   public final void updateLine() {
      // Fewer than two tiles give no direction, so the line shrinks to zero width.
      if (this.selected.size() < 2) {
         this.line.setWidth(0.0F);
         return;
      }

      int angle = this.angleBetween(this.selected.get(0), this.selected.get(1));
      // Straight lines use cellSize per step and diagonal ones diagonalStep: four diagonal tiles
      // give 3 * 61.71 ≈ 185.1 px. 360 counts as straight since 360 % 90 is 0.
      this.line.setWidth((angle % 90 == 0 ? this.cellSize : this.diagonalStep) * (this.selected.size() - 1));
   }
}
