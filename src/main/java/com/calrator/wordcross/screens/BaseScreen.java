/*
 * Base class for scene2d screens. show() builds a Stage with an ExtendViewport of 480 by 800 world
 * units and a root table that fills it, painted with the theme background. When asked to, it also
 * fills a top panel with a small label and a back button. The back button and the BACK or ESCAPE
 * keys both call the subclass's onBack(). render() clears to white, then acts and draws the stage,
 * and resize() updates the viewport and rebuilds the root with just the top panel. render() and
 * resize() dereference stage and root, so show() has to run first.
 */
package com.calrator.wordcross.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.UiText;

/**
 * Fields stage, root, topPanel and aboutLabel stay null until show() runs; the constructor only
 * stores its arguments.
 */
public abstract class BaseScreen extends ScreenAdapter {

	private final GameApp game;
	/**
	 * When false, show() leaves topPanel empty and aboutLabel null, and resize() never adds the
	 * panel to the root.
	 */
	private final boolean showTopPanel;

	public Stage stage;
	public Table root;
	public Table topPanel;
	public Label aboutLabel;

	/**
	 * Called by both the top panel's back button and the stage's key listener.
	 */
	public abstract void onBack();

	public final String labelOf(UiText sc) {
		return sc.getText();
	}

	public BaseScreen(GameApp game, boolean showTopPanel) {
		this.game = game;
		this.showTopPanel = showTopPanel;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The true argument centres the camera on the world, so the 480 by 800 layout stays
		// centred after a size change.
		stage.getViewport().update(width, height, true);

		// Clearing removes every cell, so a subclass that overrides resize must add its own
		// content again after calling this.
		root.clear();

		if (showTopPanel) {
			root.add(topPanel).row();
		}

	}

	public final Label getAboutLabel() {
		return this.aboutLabel;
	}

	public final GameApp getGame() {
		return this.game;
	}

	public final Table getRoot() {
		return this.root;
	}

	public final Stage getStage() {
		return this.stage;
	}

	public final Table getTopPanel() {
		return this.topPanel;
	}

	@Override
	public void show() {
		// ExtendViewport always keeps at least 480 by 800 world units visible and widens or
		// heightens the world to fit other aspect ratios.
		stage = new Stage(new ExtendViewport(480.0f, 800.0f));

		root = new Table();
		root.setFillParent(true);

		// The assets' pixel texture, tinted with the theme background colour, becomes the root's
		// drawable.
		Sprite background = new Sprite(game.getAssets().getPixelTexture());
		background.setColor(game.getAssets().getTheme().getBackground());

		root.setBackground(new SpriteDrawable(background));
		root.defaults().pad(15.0f);
		topPanel = new Table();

		if (showTopPanel) {
			Label label = new Label("", game.getAssets().getSkin(), "small");
			aboutLabel = label;
			label.setColor(game.getAssets().getTheme().getForeColor());
			topPanel.add(label).width(350.0f);

			// Table.right() aligns the table's contents and returns the same table, so rightSide
			// is topPanel and the button takes the cell after the label.
			Table rightSide = topPanel.right();
			TextButton backButton = new TextButton(labelOf(UiText.BACK), game.getAssets().getSkin());
			backButton.setColor(game.getAssets().getTheme().getButtonColor());
			backButton.getLabel().setColor(game.getAssets().getTheme().getForeColor());
			backButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					onBack();
					super.clicked(event, x, y);
				}
			});
			rightSide.add(backButton).width(85.0f).height(40.0f);
		}

		stage.addActor(root);

		// The listener returns InputListener's default, so the key event is not marked as handled.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					onBack();
				}

				return super.keyDown(event, keycode);
			}
		});

		// The stage replaces whatever input processor was set before, so every touch and key now
		// goes through it.
		Gdx.input.setInputProcessor(stage);
	}
}
