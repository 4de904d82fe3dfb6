/*
 * Queues one sound per SoundEffect on the shared AssetManager at construction, then, once
 * loadSounds has copied them out after loading, plays them by effect. Sounds are kept in
 * SoundEffect declaration order, so each effect's ordinal is its list index.
 */
package com.calrator.wordcross;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.List;

public final class SoundManager {
    private final GamePreferences prefs;
    private final Assets assets;
    private final List<Sound> sounds = new ArrayList<>();
    private final List<AssetDescriptor<Sound>> soundRefs = new ArrayList<>();

    public SoundManager(GamePreferences prefs, Assets assets) {
        this.prefs = prefs;
        this.assets = assets;

        for (SoundEffect sound : SoundEffect.values()) {
            // Paths come from the effect name and platform extension: TICK gives sounds/tick.m4a
            // on iOS and sounds/tick.ogg elsewhere.
            AssetDescriptor<Sound> soundRef = new AssetDescriptor<>(Gdx.files.internal("sounds/" + sound.getFileName() + getSoundExtension()), Sound.class);
            assets.getAssetManager().load(soundRef);
            soundRefs.add(soundRef);
        }
    }

    private final String getSoundExtension() {
        switch (Gdx.app.getType()) {
            case iOS:
                return ".m4a";
            default:
                return ".ogg";
        }
    }

    public final void loadSounds() {
        for (AssetDescriptor<Sound> soundRef : soundRefs) {
            sounds.add(assets.getAssetManager().get(soundRef));
        }
    }

    public final void playSound(SoundEffect mySound, boolean force) {
        // Plays when sound is enabled or force is true; before loadSounds the list is empty and
        // get throws.
        if (!(prefs.isSoundEnabled() || force)) {
            return;
        }
        sounds.get(mySound.ordinal()).play();
    }
}
