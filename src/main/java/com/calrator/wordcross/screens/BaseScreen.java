package com.calrator.wordcross.screens;

import b.a.a.p;
import b.a.a.v.a.f;
import b.a.a.v.a.g;
import b.a.a.v.a.h;
import b.a.a.v.a.k.e;
import b.a.a.v.a.k.n;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.UiText;

/**
 * Fields stage, root, topPanel and aboutLabel stay null until y() runs; the constructor only
 * stores its arguments.
 */
public abstract class BaseScreen extends p {

	private final GameApp game;
	private final boolean showTopPanel;

	public h stage;
	public Table root;
	public Table topPanel;
	/**
	 * Created only when showTopPanel is true, so a subclass that reads it must pass true.
	 */
	public Label aboutLabel;

	public abstract void onBack();

	public final String labelOf(UiText sc) {
		return sc.getText();
	}

	public BaseScreen(GameApp game, boolean showTopPanel) {
		this.game = game;
		this.showTopPanel = showTopPanel;
	}

	@Override
	public void a(float delta) {
		// Opaque white fills the screen before the stage is drawn.
		b.a.a.g.f.glClearColor(1f, 1f, 1f, 1f);
		// 16384 clears the color buffer
		b.a.a.g.f.glClear(16384);

		stage.q();
		stage.n();
	}

	@Override
	public void a(int width, int height) {
		stage.y().a(width, height, true);

		// Every call empties the root and puts back only the top panel, so subclasses add the rest
		// after calling this.
		root.clear();

		if (showTopPanel) {
			root.add(topPanel).g();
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

	public final h getStage() {
		return this.stage;
	}

	public final Table getTopPanel() {
		return this.topPanel;
	}

	@Override
	public void y() {
		stage = new h(new com.badlogic.gdx.utils.t0.a_2(480.0f, 800.0f));

		root = new Table();
		root.setFillParent(true);

		i background = new i(game.getAssets().getBackgroundTexture());
		background.a(game.getAssets().getTheme().getBackgroundColor());

		root.setBackground(new n(background));
		root.defaults().c(15.0f);
		topPanel = new Table();

		if (showTopPanel) {
			Label label = new Label("", game.getAssets().getSkin(), "small");
			aboutLabel = label;
			label.setColor(game.getAssets().getTheme().getForegroundColor());
			topPanel.add(label).j(350.0f);

			Table rightSide = topPanel.right();
			TextButton backButton = new TextButton(labelOf(UiText.BACK), game.getAssets().getSkin());
			backButton.setColor(game.getAssets().getTheme().getButtonColor());
			backButton.e().setColor(game.getAssets().getTheme().getForegroundColor());
			backButton.addListener(new e() {
				@Override
				public void clicked(f event, float x, float y) {
					// onBack runs before the default click handling.
					onBack();
					super.clicked(event, x, y);
				}
			});
			rightSide.add(backButton).j(85.0f).a(40.0f);
		}

		stage.a(root);

		stage.b(new g() {
			@Override
			public boolean keyDown(f event, int keycode) {
				// 4 is the Android back key, 131 is Escape
				if (keycode == 4 || keycode == 131) {
					onBack();
				}

				return super.keyDown(event, keycode);
			}
		});

		// The stage receives input only after root and the key listener are attached.
		b.a.a.i input = b.a.a.g.d;
		input.setInputProcessor(stage);
	}
}
