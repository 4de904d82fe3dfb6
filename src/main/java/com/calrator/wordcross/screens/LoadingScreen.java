/*
 * Advances asset loading one step per frame and animates a progress bar toward the asset manager's
 * progress. Once loading completes, it finishes asset setup, loads sounds and builds the game's
 * screens.
 */
package com.calrator.wordcross.screens;

import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.grid.ProgressBar;

public final class LoadingScreen extends BaseScreen {
    private final ProgressBar progressBar;

    public LoadingScreen(GameApp game, boolean showTopPanel) {
        super(game, showTopPanel);
        this.progressBar = new ProgressBar(game.getAssets().getPixelTexture());
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        this.progressBar.animateTo(getGame().getAssets().getAssetManager().getProgress());
        if (getGame().getAssets().getAssetManager().update()) {
            // Sounds and screens are set up only after finishLoading, in this order.
            getGame().getAssets().finishLoading();
            getGame().getSoundManager().loadSounds();
            getGame().initScreens();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        getRoot().padTop(320.0f);
        getRoot().add(this.progressBar).width(360.0f).height(6.0f);
    }

    /**
     * Back is ignored while assets load.
     */
    @Override
    public void onBack() {
    }
}
