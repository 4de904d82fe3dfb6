/*
 * Shows the letters of the current selection as a centred label over a WordConnector strip whose
 * width follows the text length. WordGrid calls setText on each change, and sizeChanged stretches
 * the strip to the full 480 px width until the next setText.
 */
package com.calrator.wordcross.grid;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;

public final class SelectionBar extends Group {
   private final WordConnector line;
   private final Label label;

   public SelectionBar(GameApp main) {
      super();
      this.line = new WordConnector(main, true, true);
      this.label = new Label("", main.getAssets().getSkin(), "selection");
      this.label.setAlignment(Align.center);
      // The strip is added first so the label draws on top of it.
      this.addActor(this.line);
      this.addActor(this.label);
   }

   public final Label getLabel() {
      return this.label;
   }

   /**
    * Each character widens the bar by 25 px. 240 is the centre of the 480 px bar, and Align.center
    * places both the bar and the label by their centres.
    */
   public final void setText(String string) {
      this.label.setText(string);
      this.line.setSize(string.length() * 25.0F, this.getHeight());
      // For example, four letters give a 100 px strip spanning x 140 to 340.
      this.line.setPosition(240.0F, this.getHeight() / 2, Align.center);
      this.label.setPosition(240.0F, this.getHeight() / 2.0F, Align.center);
   }

   public final WordConnector getBar() {
      return this.line;
   }

   @Override
   protected void sizeChanged() {
      this.line.setSize(480.0F, this.getHeight());
      this.line.setPosition(240.0F, this.getHeight() / 2.0F, Align.center);
      this.label.setPosition(240.0F, this.getHeight() / 2.0F, Align.center);
   }
}
